/*
 * Defines a sealed result type with Success as a stateless singleton case.
 */
package norvador

sealed class Outcome {
    object Success : Outcome()
}

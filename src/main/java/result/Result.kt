/*
 * Sealed parent of Ok and Err, keeping when branches exhaustive.
 */
package result

sealed class Result<out V, out E> {
    companion object
}

/*
 * Pairs a field with its string value; extensions can attach to the empty companion.
 */
package app.auth3

data class FieldValue(
    val field: String,
    val value: String
) {
    companion object
}

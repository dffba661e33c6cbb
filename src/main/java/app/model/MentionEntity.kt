/*
 * Mention id and username over a range; equality compares all four fields.
 */
package app.model

data class MentionEntity(
    val id: String,
    override val start: Int,
    override val end: Int,
    val username: String
) : TextRange(start, end)

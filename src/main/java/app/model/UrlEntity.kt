/*
 * A URL with optional expanded and display forms over a text range.
 */
package app.model

open class UrlEntity(
    val url: String,
    val expandedUrl: String?,
    val displayUrl: String?,
    start: Int,
    end: Int
) : TextRange(start, end)

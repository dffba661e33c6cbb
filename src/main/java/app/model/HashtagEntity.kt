/*
 * Hashtag text paired with the start and end of its range.
 */
package app.model

class HashtagEntity(val text: String, start: Int, end: Int) : TextRange(start, end)

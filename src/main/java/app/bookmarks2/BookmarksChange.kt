/*
 * Keeps input order and duplicates; an empty list gives an empty list.
 */
package app.bookmarks2

/**
 * Maps stored bookmark rows to their article ids.
 */
object BookmarksChange {
    fun toArticleIds(bookmarks: List<BookmarkEntity>): List<String> = bookmarks.map { it.articleId }
}

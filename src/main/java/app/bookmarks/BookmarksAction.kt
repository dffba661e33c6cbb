/*
 * Declares Start, the only action, which the bookmarks bootstrapper dispatches.
 */
package app.bookmarks

sealed class BookmarksAction {
    object Start : BookmarksAction()
}

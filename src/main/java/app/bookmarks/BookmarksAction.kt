package app.bookmarks

/**
 * The only action, dispatched once by the bootstrapper when the store starts.
 */
internal sealed class BookmarksAction {
    object Start : BookmarksAction()
}

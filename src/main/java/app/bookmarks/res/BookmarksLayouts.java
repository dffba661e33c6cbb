/*
 * Copies the bookmarks layout IDs from R.layout: the fragment, the two empty-state stubs and the
 * toolbar.
 */
package app.bookmarks.res;

public final class BookmarksLayouts {
  public static final int fragment_bookmarks = R.layout.fragment_bookmarks;

  public static final int bookmarks_empty_logged_stub = R.layout.bookmarks_empty_logged_stub;

  public static final int bookmarks_empty_not_logged_stub = R.layout.bookmarks_empty_not_logged_stub;

  public static final int bookmarks_toolbar = R.layout.bookmarks_toolbar;
}

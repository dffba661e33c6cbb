/*
 * Copies the bookmarks string IDs from R.string. These are the title, subtitle and button text for
 * the logged-out empty state, the title and subtitle for the logged-in one, and the undo label.
 */
package app.bookmarks.res;

public final class BookmarksStrings {
  public static final int bookmarks_empty_not_logged_title = R.string.bookmarks_empty_not_logged_title;

  public static final int bookmarks_empty_not_logged_subtitle = R.string.bookmarks_empty_not_logged_subtitle;

  public static final int bookmarks_empty_not_logged_button = R.string.bookmarks_empty_not_logged_button;

  public static final int bookmarks_empty_logged_title = R.string.bookmarks_empty_logged_title;

  public static final int bookmarks_empty_logged_subtitle = R.string.bookmarks_empty_logged_subtitle;

  public static final int bookmarks_undo = R.string.bookmarks_undo;
}

/*
 * Re-exports the bookmarks screen's view IDs from R.id under the same names. They cover the
 * fragment, the logged and not-logged labels, titles and images, the get-started button, the list
 * root, list and progress bar, and the two empty-list views. Also included are the app bar and
 * toolbar, the two empty-state stubs, the delete button and the edit action. Each constant simply
 * equals its R.id value.
 */
package app.bookmarks.res;

public final class BookmarksIds {
  public static final int bookmarksFragment = R.id.bookmarksFragment;

  public static final int lblBookmarksLogged = R.id.lblBookmarksLogged;

  public static final int lblBookmarksLoggedTitle = R.id.lblBookmarksLoggedTitle;

  public static final int lblBookmarksNotLogged = R.id.lblBookmarksNotLogged;

  public static final int lblBookmarksNotLoggedTitle = R.id.lblBookmarksNotLoggedTitle;

  public static final int ivBookmarksLogged = R.id.ivBookmarksLogged;

  public static final int ivBookmarksNotLogged = R.id.ivBookmarksNotLogged;

  public static final int btnBookmarksGetStarted = R.id.btnBookmarksGetStarted;

  public static final int bookmarks_list_root = R.id.bookmarks_list_root;

  public static final int rvBookmarks = R.id.rvBookmarks;

  public static final int pbBookmarks = R.id.pbBookmarks;

  public static final int bookmarks_empty_list_logged = R.id.bookmarks_empty_list_logged;

  public static final int bookmarks_empty_list_not_logged = R.id.bookmarks_empty_list_not_logged;

  public static final int appbar = R.id.appbar;

  public static final int tlbBookmarks = R.id.tlbBookmarks;

  public static final int stubBookmarksEmptyLogged = R.id.stubBookmarksEmptyLogged;

  public static final int stubBookmarksEmptyNotLogged = R.id.stubBookmarksEmptyNotLogged;

  public static final int fabBookmarksDelete = R.id.fabBookmarksDelete;

  public static final int action_edit = R.id.action_edit;
}

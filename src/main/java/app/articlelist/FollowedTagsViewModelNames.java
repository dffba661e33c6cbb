/*
 * Holds the fully qualified view model class name that is used as its key.
 */
package app.articlelist;

public final class FollowedTagsViewModelNames {
  public static String getViewModelClassName() {
    return "com.jaltevio.discover.ui.norvador.tags.FollowedTagsViewModel";
  }
}

/*
 * Supplies the followed-tags view model class name as a Dagger factory value, and checkNotNull
 * rejects a null name.
 */
package app.articlelist;

import daggerinternal.Factory;
import daggerutil.Providers;

public final class FollowedTagsViewModelKeyProvider implements Factory {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static FollowedTagsViewModelKeyProvider create() {
    return new FollowedTagsViewModelKeyProvider();
  }

  public static String getViewModelKey() {
    return Providers.checkNotNull(FollowedTagsViewModelNames.getViewModelClassName());
  }
}

/*
 * Contract the generated component must meet so the base fragment can inject members.
 */
package app.articlelist;

import com.jaltevio.discover.ui.norvador.tags.FollowedTagsFragment;

public interface FollowedTagsInjector {
  void injectFragment(FollowedTagsFragment unsafeCasted);
}

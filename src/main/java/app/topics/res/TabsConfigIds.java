/*
 * Re-exports one boolean resource id from the imported R class.
 */
package app.topics.res;

import com.solrodor.getwestlondon.R;

public final class TabsConfigIds {

    public static final int use_tabs_view_custom_layout = R.bool.use_tabs_view_custom_layout;
}

/*
 * Copies view ids from R.id into constants with the same names. They cover the app bar views, the
 * delete button, the empty-content container and animation, the two lists, the toolbar and the
 * title.
 */
package ids;

/** View ids of the followed-items and discover layouts. */
public final class IdIds {
    public static final int appbar = R.id.appbar;
    public static final int btnDelete = R.id.btnDelete;
    public static final int clEmptyContentContainer = R.id.clEmptyContentContainer;
    public static final int lavEmptyAnimation = R.id.lavEmptyAnimation;
    public static final int rvDiscover = R.id.rvDiscover;
    public static final int rvNorvaDor = R.id.rvNorvaDor;
    public static final int tlbDiscover = R.id.tlbDiscover;
    public static final int tvTitle = R.id.tvTitle;
    public static final int viewAppBar = R.id.viewAppBar;
}

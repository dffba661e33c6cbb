/*
 * Constant alias of the followed-tags menu resource id, for the followed-items screen.
 */
package resource;

/** Menu of the followed-items screen. */
public final class MenuIds {
    public static final int menu_followed_tags = R.menu.menu_followed_tags;
}

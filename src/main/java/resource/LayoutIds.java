/*
 * Mirrors the screen's layout id as a plain constant.
 */
package resource;

/** Layout of the followed-items screen. */
public final class LayoutIds {
    public static final int fragment_followed_item = R.layout.fragment_followed_item;
}

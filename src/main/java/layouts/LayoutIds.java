/*
 * Re-exports the followed-items row layouts as constants, so callers use these fields instead of
 * the resource class.
 */
package layouts;

/** Layouts of the followed-items rows. */
public final class LayoutIds {
    public static final int followed_author_item = R.layout.followed_author_item;
    public static final int followed_tag_item = R.layout.followed_tag_item;
    public static final int followed_item_bottom_spacing_item = R.layout.followed_item_bottom_spacing_item;
}

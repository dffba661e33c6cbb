/*
 * Constant aliases of the string ids for the followed-items removal message and its undo label.
 */
package resource;

/** Strings of the followed-items screen. */
public final class StringIds {
    public static final int discover_followed_items_removed = R.string.discover_followed_items_removed;
    public static final int discover_followed_items_undo = R.string.discover_followed_items_undo;
}

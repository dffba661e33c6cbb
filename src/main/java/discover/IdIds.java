/*
 * Copies view ids from R.id into constants with the same names. They cover the group name and
 * container; the topic row's name, icon, toggle and tablet selection background; and the followed
 * item's name and toggle.
 */
package discover;

/** View ids of the discover group and topic rows. */
public final class IdIds {
    public static final int discovery_group_name = R.id.discovery_group_name;
    public static final int discovery_group_container = R.id.discovery_group_container;
    public static final int discover_topic_name = R.id.discover_topic_name;
    public static final int discover_topic_icon = R.id.discover_topic_icon;
    public static final int discover_topic_toggle = R.id.discover_topic_toggle;
    public static final int discover_tablet_selection_background = R.id.discover_tablet_selection_background;
    public static final int followed_item_name = R.id.followed_item_name;
    public static final int followed_item_toggle = R.id.followed_item_toggle;
}

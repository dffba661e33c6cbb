/*
 * Copies the topic row's name, icon and toggle view ids from R.id under the same names.
 */
package discover.resource;

/** View ids of the discover topic row. */
public final class IdIds {
    public static final int discover_topic_name = R.id.discover_topic_name;
    public static final int discover_topic_icon = R.id.discover_topic_icon;
    public static final int discover_topic_toggle = R.id.discover_topic_toggle;
}

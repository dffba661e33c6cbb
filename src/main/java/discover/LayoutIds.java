/*
 * Gives the discover topic item layout id under its own name.
 */
package discover;

/** Layouts of the discover rows. */
public final class LayoutIds {
    public static final int discover_topic_item = R.layout.discover_topic_item;
}

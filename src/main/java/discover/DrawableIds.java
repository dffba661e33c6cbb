/*
 * Copies two drawable resource ids into constants with the same names.
 */
package discover;

/** Drawables of the tablet topic toggles. */
public final class DrawableIds {
    public static final int ic_topic_tablet_checked_v2 = R.drawable.ic_topic_tablet_checked_v2;
    public static final int ic_topic_tablet_unchecked_v2 = R.drawable.ic_topic_tablet_unchecked_v2;
}

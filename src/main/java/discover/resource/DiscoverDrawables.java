/*
 * Re-exposes three drawables: the unchecked toggle icon and two drawables, one for each direction
 * the toggle can change.
 */
package discover.resource;

/** Drawables of the discover topic toggles. */
public final class DiscoverDrawables {
    public static final int ic_topic_unchecked_v2 = R.drawable.ic_topic_unchecked_v2;
    public static final int discover_avd_unchecked_checked = R.drawable.discover_avd_unchecked_checked;
    public static final int discover_avd_checked_unchecked = R.drawable.discover_avd_checked_unchecked;
}

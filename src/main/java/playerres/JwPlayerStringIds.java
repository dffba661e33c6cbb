/*
 * Re-exports the player library's string resources as plain int constants. Each field holds the id
 * of the string with the same name.
 */
package playerres;

public final class JwPlayerStringIds {
    /**
     * Next-up text comes as a plain label and a separate countdown form.
     */
    public static final int jwplayer_next_up = R.string.jwplayer_next_up;
    public static final int jwplayer_next_up_countdown = R.string.jwplayer_next_up_countdown;
    public static final int jwplayer_auto = R.string.jwplayer_auto;
    public static final int jwplayer_off = R.string.jwplayer_off;
    public static final int jwplayer_unknown_cc = R.string.jwplayer_unknown_cc;
    public static final int jwplayer_unknown_audiotrack = R.string.jwplayer_unknown_audiotrack;
    /**
     * Time words come in singular and plural pairs, so a caller picks one form by count.
     */
    public static final int jwplayer_elapsed = R.string.jwplayer_elapsed;
    public static final int jwplayer_remaining = R.string.jwplayer_remaining;
    public static final int jwplayer_hour = R.string.jwplayer_hour;
    public static final int jwplayer_hours = R.string.jwplayer_hours;
    public static final int jwplayer_minute = R.string.jwplayer_minute;
    public static final int jwplayer_minutes = R.string.jwplayer_minutes;
    public static final int jwplayer_second = R.string.jwplayer_second;
    public static final int jwplayer_seconds = R.string.jwplayer_seconds;
    /**
     * Advertising strings for ad position, remaining time, loading, the default label and
     * skipping.
     */
    public static final int jwplayer_advertising_ad_x_of_y = R.string.jwplayer_advertising_ad_x_of_y;
    public static final int jwplayer_advertising_remaining_time = R.string.jwplayer_advertising_remaining_time;
    public static final int jwplayer_advertising_loading_ad = R.string.jwplayer_advertising_loading_ad;
    public static final int jwplayer_advertising_ad_default = R.string.jwplayer_advertising_ad_default;
    public static final int jwplayer_advertising_skip_message = R.string.jwplayer_advertising_skip_message;
    public static final int jwplayer_advertising_skip_text = R.string.jwplayer_advertising_skip_text;
}

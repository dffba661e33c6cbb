/*
 * Re-exports drawable resource IDs from R as @DrawableRes constants named after their resource,
 * giving lint the type so it can flag an ID of another kind passed where a drawable is expected.
 */
package app.podcast.res;

import androidx.annotation.DrawableRes;

public final class DrawableIds
{
    /**
     * These ints are IDs only; a Drawable comes from resolving one, for example with
     * ContextCompat.getDrawable or ImageView.setImageResource, against the current theme and
     * configuration.
     */
    @DrawableRes public static final int activity_podcast_player_media_button_ripple = R.drawable.activity_podcast_player_media_button_ripple;
    @DrawableRes public static final int ic_default_art = R.drawable.ic_default_art;
    @DrawableRes public static final int ic_mini_player_close = R.drawable.ic_mini_player_close;
    @DrawableRes public static final int ic_mini_player_pause = R.drawable.ic_mini_player_pause;
    @DrawableRes public static final int ic_mini_player_play = R.drawable.ic_mini_player_play;
    @DrawableRes public static final int ic_pause_small = R.drawable.ic_pause_small;
    @DrawableRes public static final int ic_play_arrow = R.drawable.ic_play_arrow;
    @DrawableRes public static final int ic_pod_backward = R.drawable.ic_pod_backward;
    /**
     * Each line breaks the build if its R.drawable entry is removed or renamed, so resource
     * changes must be mirrored here.
     */
    @DrawableRes public static final int ic_pod_forward = R.drawable.ic_pod_forward;
    @DrawableRes public static final int ic_pod_notification = R.drawable.ic_pod_notification;
    @DrawableRes public static final int ic_pod_pause = R.drawable.ic_pod_pause;
    @DrawableRes public static final int ic_pod_play = R.drawable.ic_pod_play;
    @DrawableRes public static final int ic_pod_skip_next = R.drawable.ic_pod_skip_next;
    @DrawableRes public static final int ic_pod_skip_previous = R.drawable.ic_pod_skip_previous;
    @DrawableRes public static final int ic_podcast_mic = R.drawable.ic_podcast_mic;
    @DrawableRes public static final int podcast_card_duration_bg = R.drawable.podcast_card_duration_bg;
    @DrawableRes public static final int podcast_player_toolbar_bg = R.drawable.podcast_player_toolbar_bg;
    @DrawableRes public static final int podcast_seekbar_progress_drawable = R.drawable.podcast_seekbar_progress_drawable;
    @DrawableRes public static final int podcast_seekbar_thumb = R.drawable.podcast_seekbar_thumb;
}

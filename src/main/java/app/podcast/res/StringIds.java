/*
 * Re-exports string resource IDs from R as @StringRes constants with matching names, so lint can
 * flag an ID of another type passed where text is expected.
 */
package app.podcast.res;

import androidx.annotation.StringRes;

public final class StringIds
{
    /**
     * The ints are IDs, not text; Context.getString or Resources.getString resolves them against
     * the current locale, so the same constant can yield different text per language.
     */
    @StringRes public static final int label_backward = R.string.label_backward;
    @StringRes public static final int label_forward = R.string.label_forward;
    @StringRes public static final int label_pause = R.string.label_pause;
    @StringRes public static final int label_play = R.string.label_play;
    @StringRes public static final int label_skip_next = R.string.label_skip_next;
    @StringRes public static final int label_skip_previous = R.string.label_skip_previous;
    @StringRes public static final int notification_channel = R.string.notification_channel;
    @StringRes public static final int notification_channel_description = R.string.notification_channel_description;
    @StringRes public static final int player_error = R.string.player_error;
    @StringRes public static final int podcast_update_app_dialog_negative_btn = R.string.podcast_update_app_dialog_negative_btn;
    @StringRes public static final int podcast_update_app_dialog_positive_btn = R.string.podcast_update_app_dialog_positive_btn;
    @StringRes public static final int podcast_update_app_dialog_title = R.string.podcast_update_app_dialog_title;
    @StringRes public static final int queue_title = R.string.queue_title;
    /**
     * Renaming or removing the matching R.string entry makes this line fail to compile.
     */
    @StringRes public static final int random_queue_title = R.string.random_queue_title;
}

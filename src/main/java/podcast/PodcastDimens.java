/*
 * Re-exports the mini player height dimension from another package's resource class.
 */
package podcast;

import androidx.annotation.DimenRes;

public final class PodcastDimens {
    @DimenRes public static final int podcast_mini_player_height = com.solrodor.getwestlondon.R.dimen.podcast_mini_player_height;
}

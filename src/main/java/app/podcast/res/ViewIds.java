/*
 * Re-exports view ID resources from R as @IdRes constants, each field carrying the same name as
 * its R.id entry, for calls that take a view ID such as findViewById.
 */
package app.podcast.res;

import androidx.annotation.IdRes;

public final class ViewIds
{
    /**
     * An ID only identifies a view inside an inflated hierarchy; findViewById returns null when
     * the current hierarchy holds no view with that ID, so the same constant can resolve in one
     * layout and not in another.
     */
    @IdRes public static final int btnMiniPlayerClose = R.id.btnMiniPlayerClose;
    @IdRes public static final int btnMiniPlayerPlayPause = R.id.btnMiniPlayerPlayPause;
    @IdRes public static final int btnPlayerPlayPause = R.id.btnPlayerPlayPause;
    @IdRes public static final int btnPlayerSeekBackward = R.id.btnPlayerSeekBackward;
    @IdRes public static final int btnPlayerSeekForward = R.id.btnPlayerSeekForward;
    @IdRes public static final int btnPlayerSkipNext = R.id.btnPlayerSkipNext;
    @IdRes public static final int btnPlayerSkipPrevious = R.id.btnPlayerSkipPrevious;
    @IdRes public static final int btnPodcastMedia = R.id.btnPodcastMedia;
    @IdRes public static final int clFragmentContainer = R.id.clFragmentContainer;
    @IdRes public static final int gevPodcastsList = R.id.gevPodcastsList;
    @IdRes public static final int ivMainImage = R.id.ivMainImage;
    @IdRes public static final int ivMiniPlayerAlbumArt = R.id.ivMiniPlayerAlbumArt;
    @IdRes public static final int ivPodcastArt = R.id.ivPodcastArt;
    @IdRes public static final int ivPodcastFab = R.id.ivPodcastFab;
    @IdRes public static final int mcvMiniPlayer = R.id.mcvMiniPlayer;
    @IdRes public static final int pbPlayer = R.id.pbPlayer;
    /**
     * Identifiers declared in different layouts share the single R.id namespace, so a name used in
     * several layouts yields one constant here that works for each of them.
     */
    @IdRes public static final int podcastPlayerFragment = R.id.podcastPlayerFragment;
    @IdRes public static final int rvPodcastsList = R.id.rvPodcastsList;
    @IdRes public static final int seekbar = R.id.seekbar;
    @IdRes public static final int srlPodcastsList = R.id.srlPodcastsList;
    @IdRes public static final int toolbar = R.id.toolbar;
    @IdRes public static final int tvEndTime = R.id.tvEndTime;
    @IdRes public static final int tvMiniPlayerArtist = R.id.tvMiniPlayerArtist;
    @IdRes public static final int tvMiniPlayerTitle = R.id.tvMiniPlayerTitle;
    @IdRes public static final int tvPodcastDescription = R.id.tvPodcastDescription;
    @IdRes public static final int tvPodcastDuration = R.id.tvPodcastDuration;
    @IdRes public static final int tvPodcastFlag = R.id.tvPodcastFlag;
    @IdRes public static final int tvPodcastHeadlineText = R.id.tvPodcastHeadlineText;
    @IdRes public static final int tvPodcastLeadText = R.id.tvPodcastLeadText;
    @IdRes public static final int tvPodcastPublishedDate = R.id.tvPodcastPublishedDate;
    @IdRes public static final int tvPodcastTag = R.id.tvPodcastTag;
    @IdRes public static final int tvPodcastTimestamp = R.id.tvPodcastTimestamp;
    @IdRes public static final int tvPodcastTitle = R.id.tvPodcastTitle;
    @IdRes public static final int tvStartTime = R.id.tvStartTime;
    @IdRes public static final int viewPlayerControls = R.id.viewPlayerControls;
    /**
     * A rename or removal of the matching R.id entry makes this line fail to compile, so the two
     * lists must change together.
     */
    @IdRes public static final int viewSeparator = R.id.viewSeparator;
}

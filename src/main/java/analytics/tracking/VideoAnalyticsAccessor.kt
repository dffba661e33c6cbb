/*
 * Turns video player callbacks into analytics events logged through a FirebaseAnalyticsRepository.
 * Each tracking method builds a shared parameter set from a ClientInfo with getTrackVideoData,
 * sets one event flag, and passes it to logVideoEvent, which adds page, section and view mode
 * before logging. Some methods also log a separate short "apps_" event built with BundleBuilder.
 * Duration ranges come from toDurationBucket through formatDurationRange.
 */
package analytics.tracking

import androidx.annotation.VisibleForTesting
import androidx.core.util.Pair
import analytics.bundle.BundleBuilder
import analytics.contract.VideoAnalyticsTracker
import app.analytics.AnalyticsParams
import clientinfo.ClientInfo

class VideoAnalyticsAccessor(private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository) : VideoAnalyticsTracker {
    companion object

    // Splits the duration into 30 second ranges, e.g. 45 and 60 both give (31, 60)
    private fun toDurationBucket(videoDuration: Int): Pair<Int, Int> {
        val percentage = videoDuration / 30f
        // Any value up to 30, including zero and negatives, falls in the first bucket, so 1
        // through 30 give (0, 30).
        if (percentage <= 1f) return Pair(0, 30)
        var secondDigit = (30 * (percentage).toInt())
        var firstDigit = secondDigit + 30
        // An exact multiple would otherwise open a new bucket: 90 gives 120 at first, and the
        // shift turns it into 60 and 90, returning (61, 90).
        if (videoDuration % 30 == 0) {
            secondDigit -= 30
            firstDigit = secondDigit + 30
        }
        return Pair(secondDigit + 1, firstDigit)
    }

    /**
     * Fills every shared field from ClientInfo; buildNumber supplies both the raw duration string
     * and its range, while object type and initiate method are fixed.
     */
    private suspend fun getTrackVideoData(videoAnalyticsData: ClientInfo): AnalyticsParams {
        val data = firebaseAnalyticsRepository.createEventData()
        with(data) {
            setObjectType("Article")
            setArticleId(videoAnalyticsData.bundleId)
            setHeadline(videoAnalyticsData.releaseName)
            setVideoTitle(videoAnalyticsData.appName)
            setVideoId(videoAnalyticsData.sessionToken)
            setPlayerPlacement(videoAnalyticsData.minVersion.toString())
            setVideoInitiateMethod("tap")
            setVideoDuration(videoAnalyticsData.buildNumber.toString())
            setVideoContentDuration(formatDurationRange(videoAnalyticsData.buildNumber))
            setVideoPlayer(videoAnalyticsData.userAgent)
        }
        return data
    }

    @VisibleForTesting
    private fun formatDurationRange(videoDuration: Int?): String {
        // A missing or zero duration yields an empty range rather than a bucket.
        if (videoDuration == null || videoDuration == 0) return ""
        val dp = toDurationBucket(videoDuration)
        // For example 45 becomes "31 - 60".
        return "${dp.first} - ${dp.second}"
    }

    private fun logVideoEvent(s: String, data: AnalyticsParams) {
        with(data) {
            // The page name is the flavor name with ":Video" appended, and the section is whatever
            // screen the repository holds at call time.
            setPageName(firebaseAnalyticsRepository.flavorName + ":Video")
            setSection(firebaseAnalyticsRepository.currentScreen)
            // This sets the topic on the repository itself, not on the event parameters.
            firebaseAnalyticsRepository.setCurrentTopic("Video")
            setArticleViewMode("InApp")
        }
        firebaseAnalyticsRepository.logEvent(s, data.data)
    }

    /**
     * Two events are logged: a short one holding only the title, then the full video_ad_start
     * event.
     */
    override suspend fun trackVideoStart(videoAnalyticsData: ClientInfo) {
        firebaseAnalyticsRepository.logEvent("apps_video_ad_start",
            BundleBuilder().putString("item_title", videoAnalyticsData.appName).build())
        with(getTrackVideoData(videoAnalyticsData)) {
            setVideoAdStart("1")
            logVideoEvent("video_ad_start", this)
        }
    }

    override suspend fun trackVideoProgress(videoAnalyticsData: ClientInfo, percentage: Int) {
        with(getTrackVideoData(videoAnalyticsData)) {
            setVideoInitate("1")
            // The event name carries the percentage, so 25 gives "videoContent25Percent".
            val s = "videoContent%sPercent".format(percentage)
            logVideoEvent(s, this)
        }
    }

    override suspend fun trackVideoError(videoAnalyticsData: ClientInfo, error: String) {
        with(getTrackVideoData(videoAnalyticsData)) {
            setVideoError("1")
            setVideoErrorMessage(error!!)
            logVideoEvent("video_error", this)
        }
        // The error is logged again as a separate event holding the message and title.
        firebaseAnalyticsRepository.logEvent("apps_video_error", BundleBuilder().putString("video_error", error)
            .putString("item_title", videoAnalyticsData.appName).build())
    }

    /**
     * A pause is reported as a video_initiated event with the initiate flag set.
     */
    override suspend fun trackVideoPause(videoAnalyticsData: ClientInfo) {
        with(getTrackVideoData(videoAnalyticsData)) {
            setVideoInitate("1")
            logVideoEvent("video_initiated", this)
        }
    }

    override suspend fun trackVideoResume(videoAnalyticsData: ClientInfo) {
        with(getTrackVideoData(videoAnalyticsData)) {
            setVideoContentStart("1")
            logVideoEvent("video_start", this)
        }
        // The extra event takes topic_name from deviceId, item_position from minVersion and
        // video_player_id from version.
        firebaseAnalyticsRepository.logEvent("apps_video_start", BundleBuilder().putString("topic_name", videoAnalyticsData.deviceId)
            .putInt("item_position", videoAnalyticsData.minVersion)
            .putString("item_title", videoAnalyticsData.appName)
            .putString("video_player_id", videoAnalyticsData.version).build())
    }

    /**
     * An end is reported as a video_load event with the load flag set.
     */
    override suspend fun trackVideoEnd(videoAnalyticsData: ClientInfo) {
        with(getTrackVideoData(videoAnalyticsData)) {
            setVideoLoad("1")
            logVideoEvent("video_load", this)
        }
    }

    override suspend fun trackVideoComplete(videoAnalyticsData: ClientInfo) {
        // The short completion event is logged before the full video_completed event.
        firebaseAnalyticsRepository.logEvent("apps_video_completed", BundleBuilder().putString("item_title", videoAnalyticsData.appName).build())
        with(getTrackVideoData(videoAnalyticsData)) {
            setVideoContentComplete("1")
            logVideoEvent("video_completed", this)
        }
    }
}

/*
 * Video playback analytics in which every call is a suspend function receiving a ClientInfo, so
 * each event needs a coroutine. Progress adds an integer percentage, and error adds a required
 * message string.
 */
package analytics.contract

import clientinfo.ClientInfo

interface VideoAnalyticsTracker {
    suspend fun trackVideoStart(videoAnalyticsData: ClientInfo)

    suspend fun trackVideoProgress(
        videoAnalyticsData: ClientInfo,
        percentage: Int,
    )

    suspend fun trackVideoError(
        videoAnalyticsData: ClientInfo,
        error: String,
    )

    suspend fun trackVideoPause(videoAnalyticsData: ClientInfo)

    suspend fun trackVideoResume(videoAnalyticsData: ClientInfo)

    suspend fun trackVideoEnd(videoAnalyticsData: ClientInfo)

    suspend fun trackVideoComplete(videoAnalyticsData: ClientInfo)
}

/*
 * Base executor for video players that builds an analytics record from a VideoInput and sends
 * tracker events on the store's coroutine scope. startVideo must run before any track method,
 * since each one reads the lateinit videoAnalyticsData and its coroutine otherwise fails with
 * UninitializedPropertyAccessException. Each event is launched as a coroutine, so the caller does
 * not wait for the tracker.
 */
package app.video

import analytics.contract.VideoAnalyticsTracker
import app.config.FlavorConfig
import app.store.StoreExecutor
import app.ui.util.AuthorTextFormatter
import clientinfo.ClientInfo
import com.jaltevio.video.util.VideoInput
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract
class VideoExecutor<I: Any, BS: Any, S: Any, M: Any, SE: Any>(
	private val mainContext: CoroutineDispatcher,
	private val analytics: VideoAnalyticsTracker,
	private val flavorConfig: FlavorConfig,
) : StoreExecutor<I, BS, S, M, SE>(mainContext) {


	lateinit var videoAnalyticsData: ClientInfo

	/**
	 * Supplied by each subclass and stored as version in every record built by startVideo.
	 */
	abstract val playerName: String

	open fun trackVideoError(message: String) {
		// The record is read when the coroutine runs, so a startVideo call made in between changes
		// which record is sent.
		scope.launch {
			analytics.trackVideoError(videoAnalyticsData, message)
		}
	}

	fun startVideo(videoInput: VideoInput) {
		val clientInfo = ClientInfo(flavorConfig.storeId)
		clientInfo.apply {
			bundleId = videoInput.articleUi.articleId
			releaseName = videoInput.articleUi.title
			locale = videoInput.articleUi.articleType
			platform = AuthorTextFormatter.joinAuthorNames(videoInput.articleUi.authors, ",")
			appName = videoInput.content.title
			minVersion = videoInput.content.orderInParent
			buildNumber = videoInput.content.videoDuration
			// Without a topic, both topic fields become empty strings.
			deviceId = videoInput.topic?.name ?: ""
			sessionToken = videoInput.topic?.ads?.videoAdId ?: ""
			version = playerName
		}

		// Set before tracking starts so the launched coroutine finds it initialised.
		videoAnalyticsData = clientInfo
		trackVideoInitiated()
	}

	private fun trackVideoInitiated() {
		scope.launch {
			analytics.trackVideoPause(videoAnalyticsData)
		}
	}

	open fun trackVideoContentStart() {
		scope.launch {
			analytics.trackVideoResume(videoAnalyticsData)
		}

	}

	fun trackVideoLoad() {
		scope.launch {
			analytics.trackVideoEnd(videoAnalyticsData)
		}
	}

	open fun trackVideoCompleted() {
		scope.launch {
			analytics.trackVideoComplete(videoAnalyticsData)
		}
	}

}

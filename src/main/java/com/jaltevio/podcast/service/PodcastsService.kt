/*
 * Creates a media session in onCreate, gives this service its token and the controller's session
 * callback, and builds the controller from the episode provider, a queue and an ExoPlayer
 * playback. The controller reports back through the ServiceCallback and QueueListener overrides,
 * which copy playback state, metadata and queue onto the session. Browsing clients get a root only
 * while podcasts are enabled, and their children arrive after the provider's asynchronous load. A
 * start command carrying the pause extra is the one command handled from outside.
 */
package com.jaltevio.podcast.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import analytics.contract.ProgressTracker
import app.config.FlavorConfig
import app.playback3.ExoPlayerPlayback
import app.playback3.PlayQueue
import app.playback3.PlaybackController
import app.providers.DependencyGraph
import app.topic2.TopicArticleRepository
import catalog.MediaCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.k0_2
import podcast.data.EpisodeMapper
import podcast.media.PodcastsProvider
import service.MediaService

/**
 * Podcast media browser service: the session opens the registered activity and its commands drive
 * the [PlaybackController] over the episode catalogue ([PodcastsProvider]), the [PlayQueue] and
 * ExoPlayer; the browse root lists every stored podcast episode as a playable item.
 */
@AndroidEntryPoint
class PodcastsService : PodcastsServiceHiltBase(), PlaybackController.ServiceCallback, PlayQueue.QueueListener,
    MediaService {

    @Inject lateinit var flavorConfig: FlavorConfig
    @Inject lateinit var scope: k0_2
    @Inject lateinit var backgroundScope: k0_2
    @Inject lateinit var episodeMapper: EpisodeMapper
    @Inject lateinit var progressTracker: ProgressTracker
    @Inject lateinit var topicArticleRepository: TopicArticleRepository

    /**
     * Set only in onCreate; any use before that throws UninitializedPropertyAccessException, as do
     * the two fields below.
     */
    private lateinit var session: MediaSessionCompat
    private lateinit var podcastsProvider: PodcastsProvider
    private lateinit var playbackController: PlaybackController

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, TAG).apply {
            // Immutable pending intent with request code 0 that opens the activity class the
            // dependency graph registers for service sessions.
            setSessionActivity(
                PendingIntent.getActivity(
                    this@PodcastsService, 0,
                    Intent(this@PodcastsService, DependencyGraph.serviceSessionActivity),
                    PendingIntent.FLAG_IMMUTABLE,
                )
            )
        }
        // Browser clients can connect only once a session token is set, so it is set during
        // onCreate.
        sessionToken = session.sessionToken
        podcastsProvider = PodcastsProvider(topicArticleRepository, episodeMapper, backgroundScope, scope)
        // The service is passed as both controller callback and queue listener, so the overrides
        // below are how playback changes reach the session.
        playbackController = PlaybackController(
            this, podcastsProvider, PlayQueue(this, podcastsProvider, this), ExoPlayerPlayback(this), progressTracker,
        )
        session.setCallback(playbackController.getSessionCallback())
        // Publishes an initial state before any playback starts.
        playbackController.updatePlaybackState(null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the pause command is handled; a null intent or any other action is ignored.
        if (intent?.action == ACTION_CMD && intent.getStringExtra(CMD_NAME) == CMD_PAUSE) {
            playbackController.handlePauseRequest()
        }
        // The system will not recreate this service on its own after killing it.
        return START_NOT_STICKY
    }

    /**
     * Returning null refuses the connection, so with podcasts disabled no client can browse.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? =
        if (flavorConfig.isPodcastsEnabled) BrowserRoot(ROOT_ID, null) else null

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        // Detaching lets the result be sent from the callback after this method returns; without
        // it the result would have to be sent before returning.
        result.detach()
        podcastsProvider.retrieveMediaAsync(object : MediaCallback {
            // The success flag is ignored: the children of parentId are sent either way, possibly
            // as an empty list.
            override fun onResult(success: Boolean) = result.sendResult(podcastsProvider.getChildren(parentId).toMutableList())
        })
    }

    override fun onPlaybackStarted() {
        // Activated on playback start; nothing here deactivates it before release.
        session.isActive = true
    }

    override fun onPlaybackPaused() {}

    override fun onStopForegroundRequest() {}

    override fun onPlaybackStateUpdated(newState: PlaybackStateCompat?) = session.setPlaybackState(newState)

    override fun onQueueEmpty() {}

    override fun onQueueChanged(title: String?, newQueue: List<MediaSessionCompat.QueueItem>) {
        session.setQueue(newQueue)
        session.setQueueTitle(title)
    }

    override fun onMetadataUpdated(metadata: MediaMetadataCompat) = session.setMetadata(metadata)

    override fun onIndexChanged(index: Int) {}

    override fun commandAction() = ACTION_CMD

    override fun commandExtraKey() = CMD_NAME

    override fun commandExtraValue() = CMD_PAUSE

    override fun onDestroy() {
        // Stops playback while the session still exists, then releases it.
        playbackController.handleStopRequest(null)
        session.release()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "PodcastsService"
        const val ROOT_ID = "__ROOT__"
        const val ACTION_CMD = "com.jaltevio.podcasts.ACTION_CMD"
        const val CMD_NAME = "CMD_NAME"
        const val CMD_PAUSE = "CMD_PAUSE"
    }
}

package com.jaltevio.podcast.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import analytics.contract.ProgressTracker
import app.config.FlavorConfig
import app.providers.DependencyGraph
import app.topic2.TopicArticleRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import podcast.data.EpisodeMapper

/**
 * Podcast media browser service: the session opens the registered activity, and the browse root
 * lists every stored podcast episode as a playable item.
 */
@AndroidEntryPoint
class PodcastsService : PodcastsServiceHiltBase() {

    @Inject lateinit var flavorConfig: FlavorConfig
    @Inject lateinit var scope: k0_2
    @Inject lateinit var backgroundScope: k0_2
    @Inject lateinit var episodeMapper: EpisodeMapper
    @Inject lateinit var progressTracker: ProgressTracker
    @Inject lateinit var topicArticleRepository: TopicArticleRepository

    private lateinit var session: MediaSessionCompat
    private val serviceScope by lazy { CoroutineScope(SupervisorJob() + scope) }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, TAG).apply {
            setSessionActivity(
                PendingIntent.getActivity(
                    this@PodcastsService, 0,
                    Intent(this@PodcastsService, DependencyGraph.serviceSessionActivity),
                    PendingIntent.FLAG_IMMUTABLE,
                )
            )
        }
        sessionToken = session.sessionToken
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? =
        if (flavorConfig.isDebugMode) BrowserRoot(ROOT_ID, null) else null

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        result.detach()
        serviceScope.launch {
            val items = withContext(backgroundScope) {
                topicArticleRepository.getArticles().map {
                    MediaItem(episodeMapper.map(it).description, MediaItem.FLAG_PLAYABLE)
                }
            }
            result.sendResult(items.toMutableList())
        }
    }

    override fun onDestroy() {
        serviceScope.cancel()
        session.release()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "PodcastsService"
        const val ROOT_ID = "root"
    }
}

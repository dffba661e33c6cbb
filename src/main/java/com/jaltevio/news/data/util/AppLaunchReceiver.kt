/*
 * Broadcast receiver that, on each broadcast, forces a refresh of the selected topics on a
 * coroutine started from the injected context. goAsync keeps the broadcast open while the
 * coroutine runs. finish is called once the refresh ends, whether it returns or throws.
 */
package com.jaltevio.news.data.util

import android.content.Context
import android.content.Intent
import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import app.launch.InjectingBroadcastReceiver
import app.state.TopicWriter
import app.topics.TopicStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch

/**
 * Launched by the system when the app is replaced by an update: the user's topics are requested
 * again, so that the next start opens on content stored by this version.
 */
class AppLaunchReceiver : InjectingBroadcastReceiver() {

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var scope: k0_2

    @Inject
    lateinit var topicWriter: TopicWriter

    @Inject
    lateinit var topicRepository: TopicRepository

    @Inject
    lateinit var topicStore: TopicStore

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Without this the system may treat the broadcast as handled as soon as onReceive returns,
        // before the refresh finishes.
        val result = goAsync()
        // Builds a fresh scope on the injected context, since a receiver has no lifecycle scope of
        // its own.
        CoroutineScope(scope).launch {
            try {
                topicRepository.refreshSelectedTopics(force = true)
            } finally {
                result.finish()
            }
        }
    }
}

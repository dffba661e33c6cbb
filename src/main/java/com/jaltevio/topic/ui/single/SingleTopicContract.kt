/*
 * Defines the store's intents from the screen, its state of a topic key plus the loaded topic, and
 * one-off effects for a missing topic or a needed login.
 */
package com.jaltevio.topic.ui.single

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.Topic

interface SingleTopicContract : Store<SingleTopicContract.TopicIntent, SingleTopicContract.TopicState, SingleTopicContract.TopicEffect> {

  sealed class TopicIntent {
    object SwipeToRefreshIntent : TopicIntent()
    object AddRemoveTopicIntent : TopicIntent()
    data class TrackShortcutsIntent(val shortcutEvent: ShortcutEvent) : TopicIntent()
  }

  /**
   * topic starts null, and while it is null the executor ignores add/remove.
   */
  data class TopicState(
    val topicKey: String,
    val topic: Topic? = null
  )

  enum class ShortcutEvent {
    TOPIC_OPENED
  }

  sealed class TopicEffect {
    object TopicNotFoundEffect : TopicEffect()
    object LoginRequiredEffect : TopicEffect()
  }

}

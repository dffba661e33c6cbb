/*
 * Turns screen intents and the store's Idle action into repository calls, analytics and store
 * messages. Idle loads the topic by the key already in state. A missing topic publishes
 * TopicNotFoundEffect. A found one is synced to analytics and dispatched as TopicLoaded.
 * Repository work runs on ioContext, while dispatch, publish and EventBus emits go back to
 * mainContext.
 */
package com.jaltevio.topic.ui.single

import analytics.contract.TopicTracker
import analytics.contract.ViewTracker
import auth.SessionManager2
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.topic.ui.single.SingleTopicContract.ShortcutEvent
import com.jaltevio.topic.ui.single.SingleTopicContract.TopicEffect
import com.jaltevio.topic.ui.single.SingleTopicContract.TopicIntent
import com.jaltevio.topic.ui.single.SingleTopicContract.TopicState
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics3.ConfigSource
import app.analytics3.TopicRepository

class SingleTopicExecutor(
  private val configRepository: ConfigSource,
  private val topicRepository: TopicRepository,
  private val loginRepository: SessionManager2,
  private val shortcutsAnalyticsRepository: ViewTracker,
  private val topicAnalyticsRepository: TopicTracker,
  val mainContext: CoroutineDispatcher,
  private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<TopicIntent, SingleTopicEffect, TopicState, TopicViewState, TopicEffect>(
  mainContext
) {

  /**
   * Add/remove and shortcut tracking read state at the moment the intent arrives, so both rely on
   * the topicKey the state was created with.
   */
  override fun executeIntent(intent: TopicIntent) {
    when (intent) {

      TopicIntent.SwipeToRefreshIntent -> onSwipeToRefresh()

      TopicIntent.AddRemoveTopicIntent -> onOptionAddRemoveTopic(state())

      is TopicIntent.TrackShortcutsIntent -> trackShortcutEvent(
        shortcutEvent = intent.shortcutEvent,
        route = state().topicKey
      )
    }
  }

  override fun executeAction(action: SingleTopicEffect) {
    when (action) {
      is SingleTopicEffect.Idle -> {
        loadTopic(state().topicKey)
      }
    }
  }

  private fun trackShortcutEvent(shortcutEvent: ShortcutEvent, route: String) {
    when (shortcutEvent) {
      ShortcutEvent.TOPIC_OPENED -> {
        shortcutsAnalyticsRepository.onNavigate(resId = route)
      }
    }
  }

  private fun loadTopic(topicKey: String) {
    // Store calls made inside this ioContext coroutine must switch back to mainContext, the
    // dispatcher the executor was built with.
    scope.launch(ioContext) {
      val topic = topicRepository.loadTopic(topicKey)
      if (topic == null)
        withContext(mainContext) {
          publish(TopicEffect.TopicNotFoundEffect)
        }
      else {
        // Launched on scope rather than as a child of this coroutine, so it runs in scope's own
        // context and the analytics sync does not delay the dispatch below.
        scope.launch {
          topicAnalyticsRepository.syncTopic(
            topicKey = topic.key,
            topicName = topic.name
          )
        }
        withContext(mainContext) {
          dispatch(TopicViewState.TopicLoaded(topic = topic))
        }
      }
      // Runs whether or not the topic was found, and only after the effect or dispatch above has
      // completed.
      topicRepository.refreshTopic(topicKey, false)
    }
  }

  private fun onSwipeToRefresh() {
    scope.launch(ioContext) {
      // Both refreshes run in sequence in one coroutine, so config refreshes only after topics
      // finish; both pass true, where loadTopic passes false.
      topicRepository.refreshSelectedTopics(true)
      configRepository.refreshConfig(true)
    }
  }

  private fun onOptionAddRemoveTopic(state: TopicState) {
    if (loginRepository.isLoggedIn()) {
      // Does nothing if the topic has not loaded yet; the flip is computed from the current state so the
      // stored selection and the view agree.
      val updatedSingleTopic = state.topic?.let { singleTopic ->
        singleTopic.copy(isSelected = !singleTopic.isSelected)
      } ?: return

      scope.launch(ioContext) {
        topicRepository.setTopicSelected(
          topicKey = updatedSingleTopic.key,
          selected = updatedSingleTopic.isSelected,
        )
        withContext(mainContext) {
          EventBus.emit(Event.SelectedTopicsUpdated(Event.TopicSource.SINGLE_TOPIC))
        }
      }

      // Dispatched at once on the calling thread, before the launched write completes, so the view
      // flips without waiting for storage.
      dispatch(TopicViewState.TopicFlipped(topic = updatedSingleTopic))
    } else {
      // A user who is not logged in gets no state change and no write.
      publish(TopicEffect.LoginRequiredEffect)
    }
  }
}

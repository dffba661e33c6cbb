/*
 * Drives the topic pager store by turning intents and the initial Idle action into background
 * topic loads, whose results go back to the store on mainContext as TopicsLoadState messages. Each
 * load runs the same chain: a first-launch config and sync step, then a refresh of selected topics
 * and config, then a read of all topics. Any throwable from that chain is caught and dispatched as
 * LoadFailed. Opened-topic tracking runs in separate coroutines on the executor scope, so loads do
 * not wait for it. ConfirmIntent is the only input that publishes a label instead of dispatching a
 * message.
 */
package com.jaltevio.topic.ui.pager

import app.analytics3.ConfigSource
import app.analytics3.TopicRepository
import auth.TokenStore
import com.jaltevio.domain.model.Topic
import analytics.contract.TopicTracker
import executor.StoreExecutor
import app.holder.TextHolder
import app.settings.SyncController
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopicsPagerExecutor(
    private val topicRepository: TopicRepository,
    private val topicAnalyticsRepository: TopicTracker,
    private val configRepository: ConfigSource,
    private val topicLocker: TextHolder,
    private val userPrefManager: TokenStore,
    private val notificationsRepository: SyncController,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : StoreExecutor<TopicsPagerStore.Intent, TopicsPagerStatus, TopicsPagerStore.State, TopicsLoadState, TopicsPagerStore.Label>(mainContext) {

    private fun loadTopicsFromState(
        getState: () -> TopicsPagerStore.State,
        resetPosition: Boolean
    ) {
        // Only a Show state carries a current topic id; any other state falls back to 0, the same
        // id the Idle load uses.
        val currentTopicId =
            when (val state = getState()) {
                is TopicsPagerStore.State.Show -> state.currentTopicId
                else -> 0L
            }

        // Passing false means reloads started from intents never record the first topic as opened.
        loadTopics(false, currentTopicId, resetPosition)
    }

    /**
     * The first-launch flag gates this: config load and sync run only while it is set, and
     * clearing it last means a failure in either step leaves it set so the next load tries again.
     */
    private suspend fun getConfigOnFirstLaunch() {
        if (!userPrefManager.isFirstLaunch()) return
        configRepository.loadConfig()
        notificationsRepository.performSync()
        userPrefManager.markFirstLaunchDone()
    }

    /**
     * The steps run in sequence, so if one throws, the later steps are skipped and the exception
     * reaches the caller's catch block.
     */
    private suspend fun getTopics(isInitialIntent: Boolean): List<Topic> {
        getConfigOnFirstLaunch()

        refreshWhenOutdated()

        val topicList = topicRepository.getAllTopics()

        trackTopicOpenedWhenInitialIntent(isInitialIntent, topicList)

        return topicList
    }

    private fun loadTopics(
        isInitialIntent: Boolean,
        currentTopicId: Long,
        resetPosition: Boolean
    ) {
        // Each call builds a fresh single-thread pool that is shut down once its load completes, so
        // every load gets its own thread and separate loads do not queue behind each other.
        val threadPool: ExecutorService = Executors.newFixedThreadPool(1)
        val threadPoolDispatcher = threadPool.asCoroutineDispatcher()

        scope.launch(threadPoolDispatcher) {

            try {
                val topicList = getTopics(isInitialIntent)

                // Dispatch runs on mainContext, the dispatcher handed to the base executor, rather
                // than on the pool thread.
                withContext(mainContext) {
                    dispatch(TopicsLoadState.TopicsLoaded(topicList, currentTopicId, resetPosition))
                }
            } catch (e: Throwable) {
                withContext(mainContext) {
                    dispatch(TopicsLoadState.LoadFailed(t = e))
                }
            }
        }.invokeOnCompletion { threadPool.shutdown() }
    }

    private fun refreshConfigAndGetTopics() {
        // NoTopics is dispatched synchronously before the background work starts, so the current
        // topics are cleared while the refresh runs.
        dispatch(TopicsLoadState.NoTopics)

        val threadPool: ExecutorService = Executors.newFixedThreadPool(1)
        val threadPoolDispatcher = threadPool.asCoroutineDispatcher()

        scope.launch(threadPoolDispatcher) {
            try {
                // Unlike loadTopics, this path reloads config and forces a selected-topics refresh
                // first. getTopics then runs its own non-forced refresh as well.
                configRepository.loadConfig()
                topicRepository.refreshSelectedTopics(force = true)
                val topicList = getTopics(isInitialIntent = false)

                withContext(mainContext) {
                    // After a back press, the pager always returns to topic id 0 with its position
                    // reset, whatever it showed before.
                    dispatch(TopicsLoadState.TopicsLoaded(topicList, 0, true))
                }
            } catch (e: Throwable) {
                withContext(mainContext) {
                    dispatch(TopicsLoadState.LoadFailed(t = e))
                }
            }
        }.invokeOnCompletion { threadPool.shutdown() }
    }

    private suspend fun refreshWhenOutdated() {
        topicRepository.refreshSelectedTopics()
        // Runs after the selected-topics refresh. Neither call here is forced.
        configRepository.refreshConfig(force = false)
    }

    private suspend fun trackTopicOpened(topicKey: String, topicName: String) {
        topicAnalyticsRepository.syncTopic(topicKey, topicName)

        topicLocker.setHint(topicKey)
    }

    private suspend fun trackTopicOpenedWhenInitialIntent(
        isInitialIntent: Boolean,
        topicList: List<Topic>
    ) {
        // An empty list records nothing; otherwise only the first topic is recorded. The tracking
        // is launched as a separate coroutine, so getTopics returns without waiting for it.
        if (isInitialIntent && topicList.isNotEmpty()) {
            val topic = topicList[0]

            scope.launch {
                trackTopicOpened(topic.key, topic.name)
            }
        }
    }

    override fun executeAction(
        action: TopicsPagerStatus,
        getState: () -> TopicsPagerStore.State
    ) {
        // Idle is the only action handled. Its load, with id 0 and a position reset, is the only
        // path that records the first topic as opened.
        when (action) {
            is TopicsPagerStatus.Idle -> loadTopics(true, 0, true)
        }
    }

    override fun executeIntent(
        intent: TopicsPagerStore.Intent,
        getState: () -> TopicsPagerStore.State
    ) {
        when (intent) {
            // RefreshIntent and DismissIntent both reload from the current state and differ only
            // in whether the pager position resets.
            TopicsPagerStore.Intent.RefreshIntent -> loadTopicsFromState(getState, true)

            TopicsPagerStore.Intent.DismissIntent -> loadTopicsFromState(getState, false)

            TopicsPagerStore.Intent.BackPressedIntent -> refreshConfigAndGetTopics()

            is TopicsPagerStore.Intent.LoadTopicsIntent ->
                loadTopicsFromState(getState, intent.selectedTopicsUpdated)

            is TopicsPagerStore.Intent.TopicOpenedIntent ->
                trackTopicOpenedAsync(intent.topicKey, intent.topicName)

            is TopicsPagerStore.Intent.TopicChangedIntent ->
                {
                    // The selection is dispatched before tracking is launched, so the state update
                    // does not wait on the tracking calls.
                    dispatch(TopicsLoadState.TopicSelected(intent.currentTopic))

                    trackTopicOpenedAsync(intent.currentTopic.key, intent.currentTopic.name)
                }

            is TopicsPagerStore.Intent.RestoreViewPagerPositionIntent ->
                dispatch(TopicsLoadState.TopicIdSelected(intent.currentTopicId))

            TopicsPagerStore.Intent.ConfirmIntent ->
                publish(TopicsPagerStore.Label.ClosePagerLabel)
        }
    }

    private fun trackTopicOpenedAsync(
        topicKey: String,
        topicName: String
    ) {
        // Fire-and-forget: nothing here catches a failure from the tracker or from setHint.
        scope.launch {
            trackTopicOpened(topicKey, topicName)
        }
    }
}

/*
 * Turns Discover store intents and the Start action into labels, results and analytics calls.
 * Start runs loadDiscoverData, which collects topic rows on the io dispatcher, groups them into
 * header groups on tablets, and dispatches Show or LoadFailed on the main dispatcher;
 * bindTopicUpdate repeats that load on each actionable bus event. Intents that need a session
 * check isLoggedIn first, and otherwise hand themselves to runAfterLogin to be re-run after a
 * matching login. loginJob and loadJob each hold one running job, which is cancelled before it is
 * replaced.
 */
package com.jaltevio.discover.ui.discover

import analytics.contract.PageViewTracker
import auth.SessionManager2
import com.jaltevio.discover.ui.discover.DiscoverStore.Intent2
import com.jaltevio.discover.ui.discover.DiscoverStore.Label
import com.jaltevio.discover.ui.discover.DiscoverStore.State
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import events.EventBus
import events.isActionableEvent
import app.follow.TopicRepository
import app.follow.TopicRow
import app.follow.TopicRow.TopicItem
import app.info.DeviceLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import mvi.StoreExecutor
import app.auth3.SsoState

class DiscoverExecutor(
    private val loginRepository: SessionManager2,
    private val repository: TopicRepository,
    private val deviceConfig: DeviceLayout,
    private val analytics: PageViewTracker,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : StoreExecutor<Intent2, DiscoverAction, State, DiscoverResult, Label>(mainContext) {

    private var loginJob: Job? = null

    private var loadJob: Job? = null

    override fun executeIntent(
        intent: Intent2,
        getState: () -> State
    ) {
        when (intent) {
            // Load and Retry both go through the login check, while Dismiss only restarts the data
            // load.
            Intent2.Load -> openFollowedAuthors()
            Intent2.Retry -> openFollowedTags()
            is Intent2.OpenTopic -> {
                trackTopicOpened(intent.item)
                // Tracking is launched in its own coroutine, so the label is published without
                // waiting for the tracker.
                publish(DiscoverStore.Label.OpenTopic(intent.item))
            }

            is Intent2.ProcessToggledTopic -> processSelection(intent.item)
            Intent2.Dismiss -> loadDiscoverData()
        }
    }

    private fun openFollowedAuthors() {
        if (loginRepository.isLoggedIn()) {
            trackFollowedAuthorsOpened()
            publish(DiscoverStore.Label.ShowLoading)
        } else {
            // The deferred action is this same method, so after login it checks isLoggedIn again
            // and, if still logged out, starts a fresh wait.
            runAfterLogin {
                openFollowedAuthors()
            }
        }
    }

    private fun openFollowedTags() {
        if (loginRepository.isLoggedIn()) {
            trackFollowedTagsOpened()
            publish(DiscoverStore.Label.HideLoading)
        } else {
            runAfterLogin {
                openFollowedTags()
            }
        }
    }

    // Replaces any pending login wait and runs the action once a login event from Discover arrives
    private fun runAfterLogin(action: () -> Unit) {
        loginJob?.cancel()
        publish(DiscoverStore.Label.NavigateBack)
        loginJob = observeLogin(action)
    }

    override fun executeAction(
        action: DiscoverAction,
        getState: () -> State
    ) {
        when (action) {
            is DiscoverAction.Start -> {
                loadDiscoverData()
                bindTopicUpdate()
            }
        }
    }

    private fun bindTopicUpdate() {
        // Every actionable bus event starts a fresh loadDiscoverData, which cancels the previous
        // load's collection before collecting again.
        scope.launch {
            EventBus.events
                .filter { event -> event.isActionableEvent() }
                .collect { loadDiscoverData() }
        }
    }

    private fun processSelection(topic: TopicRow.TopicItem) {
        if (loginRepository.isLoggedIn()) {
            // updateTopic is launched, not awaited, so the tracking and feedback label below fire
            // before the update finishes and whether or not it succeeds.
            scope.launch {
                repository.updateTopic(topic)
            }
            trackTopicSelected(topic)
            publish(DiscoverStore.Label.ShowTopicUpdatedFeedback(topic))
        } else {
            runAfterLogin {
                processSelection(topic)
                // The reload is not ordered after the launched updateTopic, so it may begin before
                // that update completes.
                loadDiscoverData()
            }
        }
    }

    private fun displayData(topics: List<TopicRow>) {
        scope.launch {
            // Each emission launches its own child of scope rather than of loadJob, so cancelling
            // a load does not cancel a dispatch that is already launched.
            withContext(mainContext) {
                dispatch(DiscoverResult.Show(topics))
            }
        }
    }

    private fun loadDiscoverData() {
        loadJob?.cancel()
        loadJob = scope.launch {
            withContext(ioContext) {
                // Read once per load, so a layout change only takes effect on the next
                // loadDiscoverData call.
                val isTablet = deviceConfig.isTablet
                // Calling observeTopicRows inside the flow builder defers it to collection time,
                // so an exception it throws also reaches the catch below.
                flow { emitAll(repository.observeTopicRows()) }
                    .processContent(isTablet)
                    .catch { error ->
                        withContext(mainContext) {
                            // catch sees only upstream errors (repository or grouping); after it
                            // the flow completes, and no further rows arrive until another load
                            // starts.
                            dispatch(DiscoverResult.LoadFailed(error))
                        }
                    }
                    .collect { displayData(it) }
            }
        }
    }

    // Collects the items following each header into one group; other rows are kept as they are or dropped
    private fun List<TopicRow>.groupTopics(): List<TopicRow> {
        val result = mutableListOf<TopicRow>()
        var currentGroup = mutableListOf<TopicItem>()
        var currentHeader = ""

        // Example: FollowedCount, Header A, Item1, Item2, Header B, Header C, Item3 gives
        // FollowedCount, Group(A, [Item1, Item2]), Group(C, [Item3]); B is dropped because no
        // items follow it.
        forEach { row ->
            when (row) {
                is TopicRow.FollowedCount -> result.add(row)

                is TopicRow.TopicHeader -> {
                    if (currentGroup.isNotEmpty()) {
                        result.add(TopicRow.TopicGroup(currentHeader, currentGroup))
                    }
                    currentHeader = row.groupName
                    // A new list is created instead of clearing the old one, because the
                    // TopicGroup just added still holds the old list.
                    currentGroup = mutableListOf()
                }

                is TopicRow.TopicItem -> currentGroup.add(row)

                else -> Unit
            }
        }

        // No header follows the last group, so it is flushed here.
        if (currentGroup.isNotEmpty()) {
            result.add(TopicRow.TopicGroup(currentHeader, currentGroup))
        }

        return result
    }

    /**
     * The action runs on every matching LoggedIn event, not just once, until this job
     * is cancelled by the next runAfterLogin call; only events whose origin is Topics from
     * Discover count.
     */
    private fun observeLogin(onLogin: () -> Unit) = scope.launch {
        loginRepository.observeSession()
            .filter { it is SsoState.LoggedIn }
            .filter { state -> state?.eventOrigin == SsoEventOrigin.Topics(Trigger.Discover) }
            .collect { onLogin() }
    }

    private fun Flow<List<TopicRow>>.processContent(isTablet: Boolean): Flow<List<TopicRow>> =
        if (isTablet) {
            // On phones the rows pass through unchanged, headers included.
            map { it.groupTopics() }
        } else {
            this
        }

    private fun trackFollowedAuthorsOpened() {
        scope.launch {
            analytics.trackPageExit()
        }
    }

    private fun trackFollowedTagsOpened() {
        scope.launch {
            analytics.trackPageResume()
        }
    }

    private fun trackTopicSelected(topic: TopicItem) {
        scope.launch {
            // isSelected chooses between the two tracker calls for the topic's name.
            if (topic.isSelected) {
                analytics.trackPageReferrer(topic.topicName)
            } else {
                analytics.trackPageClose(topic.topicName)
            }
        }
    }

    /**
     * Records the same trackPageReferrer call as selecting a topic.
     */
    private fun trackTopicOpened(topic: TopicItem) {
        scope.launch {
            analytics.trackPageReferrer(topic.topicName)
        }
    }
}

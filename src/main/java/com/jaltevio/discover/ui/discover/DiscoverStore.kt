/*
 * Defines the discover store's contract: Intent2 values go in, State is what the screen renders,
 * and Label values are one-off effects such as loading indicators, navigation and feedback. State
 * starts as Initial and afterwards holds either the rows to show or the load error.
 */
package com.jaltevio.discover.ui.discover

import app.follow.TopicRow
import com.arkivanov.mvikotlin.core.store.Store

interface DiscoverStore : Store<DiscoverStore.Intent2, DiscoverStore.State, DiscoverStore.Label> {

    sealed class Intent2 {
        object Load : Intent2()
        object Retry : Intent2()
        object Dismiss : Intent2()
        data class OpenTopic(val item: TopicRow.TopicItem) : Intent2()
        data class ProcessToggledTopic(val item: TopicRow.TopicItem) : Intent2()
    }

    sealed class State {
        object Initial : State()
        data class Error(val t: Throwable) : State()
        data class Show(val discoverItems: List<TopicRow>) : State()
    }

    sealed class Label {
        object ShowLoading : Label()
        object HideLoading : Label()
        object NavigateBack : Label()
        data class OpenTopic(val item: TopicRow.TopicItem) : Label()
        data class ShowTopicUpdatedFeedback(val item: TopicRow.TopicItem) : Label()
    }
}

/*
 * Defines the message types for the topics pager store: intents sent in from the UI, the states it
 * renders and a one-off label asking the pager to close. State moves among idle, loading, showing
 * topics with a current topic, and error.
 */
package com.jaltevio.topic.ui.pager

import mvi.Mvi
import com.jaltevio.domain.model.Topic

interface TopicsPagerStore : Mvi<TopicsPagerStore.Intent, TopicsPagerStore.State, TopicsPagerStore.Label> {

    sealed class Intent {
        data class LoadTopicsIntent(
            val isInitialIntent: Boolean,
            val selectedTopicsUpdated: Boolean = false,
        ) : Intent()

        data class TopicChangedIntent(val currentTopic: Topic) : Intent()
        data class TopicOpenedIntent(val topicKey: String, val topicName: String) : Intent()
        data class RestoreViewPagerPositionIntent(val currentTopicId: Long) : Intent()

        object DismissIntent : Intent()
        object ConfirmIntent : Intent()
        object BackPressedIntent : Intent()
        object RefreshIntent : Intent()
    }

    sealed class State {
        object Idle : State()
        object Loading : State()
        /**
         * currentTopicId holds a Topic.numericId; resetPosition and isSwiping default to false
         * whenever a Show is built without them.
         */
        data class Show(
            val topics: List<Topic>,
            val currentTopicId: Long,
            val resetPosition: Boolean = false,
            val isSwiping: Boolean = false,
        ) : State()

        data class Error(val t: Throwable) : State()
    }

    sealed class Label {
        object ClosePagerLabel : Label()
    }
}

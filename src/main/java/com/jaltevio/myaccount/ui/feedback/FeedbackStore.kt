/*
 * Declares the feedback store's contract: four intents in, a single Idle state that never changes,
 * and labels the view reacts to once.
 */
package com.jaltevio.myaccount.ui.feedback

import com.arkivanov.mvikotlin.core.store.Store

interface FeedbackStore :
    Store<FeedbackStore.Intent2, FeedbackStore.State, FeedbackStore.Label> {

    sealed class Intent2 {
        object OpenApp : Intent2()
        object OpenEditorial : Intent2()
        object OpenCommenting : Intent2()
        object OpenHouseRules : Intent2()
    }

    sealed class State {
        object Idle : State()
    }

    /**
     * Labels are one-shot events for the view; the installationId field holds the stored id.
     */
    sealed class Label {
        /**
         * installationId is an empty string rather than null when no id is stored, because the
         * executor substitutes it.
         */
        data class SendAppFeedback(val versionName: String, val installationId: String) : Label()
        data class SendCommentingFeedback(val versionName: String, val installationId: String) : Label()
        object EditorialOpened : Label()
        object HouseRulesOpened : Label()
    }
}

/*
 * Turns each feedback intent into an analytics call plus a one-shot label for the view, and never
 * changes store state. Every handler first launches its tracking call on the executor's scope,
 * which runs on mainContext, then publishes its label straight away. The label therefore does not
 * wait for tracking to finish. The app and commenting paths also read the version name and the
 * stored installation id into their labels.
 */
package com.jaltevio.myaccount.ui.feedback

import analytics.contract.NavigationTracker
import auth.TokenStore
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import app.info.AppInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FeedbackExecutor(
    private val analytics: NavigationTracker,
    private val userPrefs: TokenStore,
    private val appInfo: AppInfo,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<FeedbackStore.Intent2, Unit, FeedbackStore.State, FeedbackMessage, FeedbackStore.Label>(mainContext) {

    /**
     * MVIKotlin calls this for each intent sent to the store, and each branch hands off to exactly
     * one private handler.
     */
    override fun executeIntent(intent: FeedbackStore.Intent2) {
        when (intent) {
            FeedbackStore.Intent2.OpenEditorial -> onEditorialOpened()
            FeedbackStore.Intent2.OpenCommenting -> sendCommentingFeedback()
            FeedbackStore.Intent2.OpenHouseRules -> onHouseRulesOpened()
            FeedbackStore.Intent2.OpenApp -> sendAppFeedback()
        }
    }

    /**
     * Editorial oppened
     */
    private fun onEditorialOpened() {
        // Tracking is only launched here, so it may finish after the view has already handled the
        // published label.
        trackFeedbackEditorialOpened()
        publish(
            FeedbackStore.Label.EditorialOpened
        )
    }

    private fun onHouseRulesOpened() {
        trackFeedbackHouseRulesOpened()
        publish(
            FeedbackStore.Label.HouseRulesOpened
        )
    }

    /**
     * The label carries the app version and the installation id, or an empty string when no id is
     * saved.
     */
    private fun sendAppFeedback() {
        // The installation id is read at publish time, so a later change to the stored id shows up
        // in the next label.
        trackFeedbackAppOpened()
        publish(
            FeedbackStore.Label.SendAppFeedback(
                appInfo.versionName,
                userPrefs.getInstallationId() ?: ""
            )
        )
    }

    /**
     * Same payload as app feedback; a missing id becomes an empty string rather than null.
     */
    private fun sendCommentingFeedback() {
        trackFeedbackCommentingOpened()
        publish(
            FeedbackStore.Label.SendCommentingFeedback(
                appInfo.versionName,
                userPrefs.getInstallationId() ?: ""
            )
        )
    }

    private fun trackFeedbackAppOpened() {
        // The coroutine belongs to the executor's scope, so it is cancelled when the store is
        // disposed, even if tracking has not finished.
        scope.launch {
            analytics.openAppFeedback()
        }
    }

    private fun trackFeedbackCommentingOpened() {
        scope.launch {
            analytics.openCommentingFeedback()
        }
    }

    private fun trackFeedbackEditorialOpened() {
        scope.launch {
            analytics.openEditorialFeedback()
        }
    }

    private fun trackFeedbackHouseRulesOpened() {
        // Reports the house rules screen through the rules tracking event.
        scope.launch {
            analytics.openRulesFeedback()
        }
    }

}

/*
 * Closed set of four singleton feedback states for exhaustive matching.
 */
package com.jaltevio.myaccount.ui.feedback

sealed class FeedbackEvent {
    object Loading : FeedbackEvent()
    object Success : FeedbackEvent()
    object Failure : FeedbackEvent()
    object Empty : FeedbackEvent()
}

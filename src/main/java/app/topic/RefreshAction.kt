/*
 * Models a topic refresh request carrying first-topic and subscription-activity flags.
 */
package app.topic

sealed class RefreshAction {
    data class Refresh(
        val topicKey: String,
        val isFirstTopic: Boolean,
        val isSubscriptionActive: Boolean
    ): RefreshAction()
}

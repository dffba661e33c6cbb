/*
 * Lets Dagger build a TopicViewModel from runtime arguments, with named @Assisted tags keeping the
 * two Boolean parameters apart.
 */
package app.topic

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import subscription.SubscriptionRepository

@AssistedFactory
interface TopicViewModelAssistedFactory {
    fun create(topicKey: String, @Assisted("isFirstTopic") isFirstTopic: Boolean, @Assisted("isSubscriptionRequired") isSubscriptionRequired: Boolean, subscriptionAccessor: SubscriptionRepository): TopicViewModel
}

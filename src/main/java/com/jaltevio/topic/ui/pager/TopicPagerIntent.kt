/*
 * Intents for the topic pager: four carry no data, and the others carry a selected topic, an
 * opened topic's key and name, or the current topic id.
 */
package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic

sealed class TopicPagerIntent {
    object CloseIntent : TopicPagerIntent()

    object RetryIntent : TopicPagerIntent()

    object RefreshIntent : TopicPagerIntent()

    data class TopicSelectedUserIntent(val currentTopic: Topic) : TopicPagerIntent()

    data class TopicOpenedUserIntent(val topicKey: String, val topicName: String) : TopicPagerIntent()

    /**
     * A plain class, not a data class, so two instances are equal only if they are the same
     * object.
     */
    class CurrentTopicIdUserIntent(val currentTopicId: Long) : TopicPagerIntent()

    object LoadMoreIntent : TopicPagerIntent()

}

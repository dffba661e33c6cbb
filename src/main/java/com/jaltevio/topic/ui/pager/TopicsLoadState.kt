/*
 * Models each outcome of loading or selecting pager topics as a separate case, so consumers can
 * handle them exhaustively with when.
 */
package com.jaltevio.topic.ui.pager

import com.jaltevio.domain.model.Topic

sealed class TopicsLoadState {
    object NoTopics : TopicsLoadState()
    class TopicsLoaded(
        val topics: List<Topic>,
        val currentTopicId: Long,
        val resetPosition: Boolean
    ) : TopicsLoadState()
    class TopicSelected(val currentTopic: Topic) : TopicsLoadState()
    class TopicIdSelected(val currentTopicId: Long) : TopicsLoadState()
    class LoadFailed(val t: Throwable) : TopicsLoadState()
}

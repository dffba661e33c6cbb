package com.jaltevio.topic.ui.single

import com.jaltevio.domain.model.Topic

/**
 * Two view states, each carrying a Topic: TopicLoaded and TopicFlipped.
 */
sealed class TopicViewState {

    data class TopicLoaded(val topic: Topic) : TopicViewState()
    data class TopicFlipped(val topic: Topic) : TopicViewState()
}

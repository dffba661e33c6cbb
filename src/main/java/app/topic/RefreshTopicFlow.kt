package app.topic

import com.jaltevio.domain.model.Topic
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refreshes the topic by flowing the topic model from the topic repository
 */
class RefreshTopicFlow(
    private val topicExecutor: TopicExecutor,
    private val topicKey: String,
) {

    /**
     * Emits one Topic per call. If loadTopic throws, the exception propagates and the collector
     * receives nothing.
     */
    suspend operator fun invoke(collector: FlowCollector<Topic>) {
        val topic = topicExecutor.topicRepository.loadTopic(topicKey)
        collector.emit(topic)
    }
}

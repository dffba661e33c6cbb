package app.topic

import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the articles of a topic from the article repository and emits them
 */
class RefreshArticlesFlow(
    private val topicExecutor: TopicExecutor,
    private val topicKey: String,
) {

    /**
     * Emits exactly once per call. If getTopicArticles throws, the exception propagates to the
     * flow and nothing is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<List<ArticleUi>>) {
        val articles = topicExecutor.articleRepository.getTopicArticles(topicKey)
        collector.emit(articles)
    }
}

/*
 * Caches each topic's article list in a Guava loading cache keyed by topic key, built with no size
 * or expiry limit. On a miss the loader asks the topic store for the topic's item count and
 * fetches that many articles from the DAO. fetch goes through the base get, so repeat requests for
 * a topic share one list.
 */
package storage

import app.articles.db.ArticleDao
import app.metrics.MetricsReporter
import app.topics.TopicStore
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.ArticleUi

/**
 * A topic's stored articles, as many as the topic's item count.
 */
class ArticleRepositoryImpl(
    private val tacoHelper: TopicStore,
    private val articleDataSource: ArticleDao,
    private val metricsPrinter: MetricsReporter
) : BaseLoadingCache<String, List<ArticleUi>>() {

    override fun createCache(): LoadingCache<String, List<ArticleUi>> =
        CacheBuilder.newBuilder().build(object : CacheLoader<String, List<ArticleUi>>() {
            override fun load(topicKey: String): List<ArticleUi> {
                // The start time is taken before both the count lookup and the query, so the
                // reported time covers both.
                val start = System.currentTimeMillis()
                return articleDataSource.getArticlesByTopic(topicKey, tacoHelper.getItemsCount(topicKey))
                    .also { metricsPrinter.report(start, "loaded ${it.size} articles for $topicKey") }
            }
        })

    override suspend fun fetch(key: String): List<ArticleUi> = get(key)
}

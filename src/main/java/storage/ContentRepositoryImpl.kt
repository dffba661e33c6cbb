/*
 * Caches content lists per topic-article key in a Guava loading cache with no size or expiry
 * limit. A miss loads the sibling contents for the key's article and topic from the content
 * repository and reports the load time and count. fetch returns the value through get.
 */
package storage

import app.article.TopicArticleKey
import app.content2.ContentRepository
import app.metrics.MetricsReporter
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Content

/**
 * An article's top-level content blocks per topic, loaded from the content table.
 */
class ContentRepositoryImpl(
    private val contentHelper: ContentRepository,
    private val metricsPrinter: MetricsReporter
) : BaseLoadingCache<TopicArticleKey, List<Content>>() {

    override fun createCache(): LoadingCache<TopicArticleKey, List<Content>> =
        CacheBuilder.newBuilder().build(object : CacheLoader<TopicArticleKey, List<Content>>() {
            override fun load(key: TopicArticleKey): List<Content> {
                val start = System.currentTimeMillis()
                // Null ids become empty strings before the query, so a partly filled key still
                // loads. The metric message prints the raw article id, which can be null.
                return contentHelper.getSiblingContents(key.articleId.orEmpty(), key.topicKey.orEmpty())
                    .also { metricsPrinter.report(start, "loaded ${it.size} contents for ${key.articleId}") }
            }
        })

    override suspend fun fetch(key: TopicArticleKey): List<Content> = get(key)
}

/*
 * Caches single topics by key in a Guava loading cache. Each miss reads all topics from the topic
 * store, picks the first whose key matches and reports the load time.
 */
package storage

import app.metrics.MetricsReporter
import app.topics.TopicStore
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Topic

/**
 * Single topics by key; an unknown key fails the load with NoSuchElementException.
 */
class TopicRepositoryImpl(
    private val tacoHelper: TopicStore,
    private val metricsPrinter: MetricsReporter
) : BaseLoadingCache<String, Topic>() {

    override fun createCache(): LoadingCache<String, Topic> =
        CacheBuilder.newBuilder().build(object : CacheLoader<String, Topic>() {
            override fun load(topicKey: String): Topic {
                val start = System.currentTimeMillis()
                // first throws when no key matches. Guava does not cache a failed load, so a later
                // request for that key scans the whole list again.
                return tacoHelper.getAll().first { it.key == topicKey }
                    .also { metricsPrinter.report(start, "loaded topic $topicKey") }
            }
        })

    override suspend fun fetch(key: String): Topic = get(key)
}

/*
 * Adapts a Guava LoadingCache to the ArticleCache interface. Subclasses build the cache in
 * createCache, which runs on first use, and every operation then delegates to that one instance.
 */
package storage

import articles.ArticleCache
import com.google.common.cache.LoadingCache
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ExecutionException

abstract class BaseLoadingCache<K : Any, V> : ArticleCache<K, V> {

    private fun getCache(): LoadingCache<K, V> {
        return lazyCache.value
    }

    /**
     * The default lazy is synchronized, so concurrent first callers share one cache.
     */
    private val lazyCache = lazy { createCache() }

    protected abstract fun createCache(): LoadingCache<K, V>

    override fun invalidateAll() {
        getCache().invalidateAll()
    }

    /**
     * Missing keys are loaded through the cache's loader; a checked loader failure surfaces as
     * ExecutionException.
     */
    @Throws(ExecutionException::class)
    open operator fun get(key: K) = getCache().get(key)

    fun getOrDefault(key: K, defaultValue: V) = get(key) ?: defaultValue

    override fun getIfPresent(key: K): V? = getCache().getIfPresent(key)

    override fun invalidate(key: K) = getCache().invalidate(key)

    /**
     * Guava returns a live view, so edits through the map change the cache.
     */
    override fun asMap(): ConcurrentMap<K, V> = getCache().asMap()
}

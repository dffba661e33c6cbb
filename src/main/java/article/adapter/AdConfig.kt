/*
 * Keeps views per content in caches keyed by an integer type. A type has a cache only after its
 * config is registered; views are then put and read by type and content.
 */
package article.adapter

import android.view.View
import com.google.common.cache.Cache
import com.jaltevio.domain.model.Content

/**
 * Views kept per content, in caches registered by type, so rebinding a holder reuses them.
 */
interface AdConfig {
    fun registerCache(cacheConfig: CacheConfig<*>)
    fun cacheView(cacheType: Int, content: Content, view: View)
    fun getCachedView(cacheType: Int, content: Content): Any?
    fun getAdView(cacheType: Int, content: Content): Any?

    interface CacheConfig<V> {
        fun createCache(): Cache<Content, V?>
        fun cacheType(): Int
    }

    interface Factory {
        fun create(): AdConfig
    }

    class Default : AdConfig {
        private val caches = mutableMapOf<Int, Cache<Content, Any?>>()

        @Suppress("UNCHECKED_CAST")
        override fun registerCache(cacheConfig: CacheConfig<*>) {
            // getOrPut keeps the first cache of a type, so a later config of the same type is
            // never asked to create one.
            caches.getOrPut(cacheConfig.cacheType()) { cacheConfig.createCache() as Cache<Content, Any?> }
        }

        override fun cacheView(cacheType: Int, content: Content, view: View) {
            // When no cache is registered for the type, the view is silently not stored.
            caches[cacheType]?.put(content, view)
        }

        override fun getCachedView(cacheType: Int, content: Content): Any? = caches[cacheType]?.getIfPresent(content)

        /**
         * Same lookup as getCachedView: the result is null when the type is unregistered or the
         * content has no entry.
         */
        override fun getAdView(cacheType: Int, content: Content): Any? = getCachedView(cacheType, content)
    }
}

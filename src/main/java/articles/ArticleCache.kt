/*
 * Defines a keyed cache with suspending loads, lookups that do not load, invalidation and a
 * concurrent map view.
 */
package articles

import java.util.concurrent.ConcurrentMap

interface ArticleCache<K, V> {

    suspend fun fetch(key: K): V

    fun getIfPresent(key: K): V?

    fun invalidate(key: K)

    fun invalidateAll()

    fun asMap(): ConcurrentMap<K, V>
}

/*
 * get and put both lock the instance, and an expired entry is removed only when it is read.
 */
package app.cache

/**
 * In-memory values by key, each dropped [ttlMs] after it was put.
 */
class Cache<V>(private val ttlMs: Long = Long.MAX_VALUE) {

    private val entries = mutableMapOf<String, Pair<Long, V>>()

    @Synchronized
    operator fun get(key: String): V? {
        val (time, value) = entries[key] ?: return null
        // With ttlMs of 1000 and a put at time 5000, a read at 5999 returns the value, while a
        // read at 6000 drops the entry and returns null.
        if (System.currentTimeMillis() - time < ttlMs) return value
        entries.remove(key)
        return null
    }

    @Synchronized
    fun put(key: String, value: V) {
        entries[key] = System.currentTimeMillis() to value
    }

    operator fun contains(key: String): Boolean = get(key) != null
}

/*
 * Sizes a cache from the runtime's heap limit. For a 256 MiB limit it returns 33554432 bytes,
 * which is 32 MiB.
 */
package cacheconfig;

/**
 * Limits of the in-memory bitmap cache.
 */
public final class CacheSettings {

    /**
     * An eighth of the memory the process may use, in bytes, the unit the cache sizes bitmaps in.
     */
    public static int getMaxCacheSize() {
        return (int) (Runtime.getRuntime().maxMemory() / 8);
    }
}

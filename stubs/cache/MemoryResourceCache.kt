// Stands for com.bumptech.glide.load.engine.cache.LruResourceCache under the name cache.MemoryResourceCache.
package cache

import com.bumptech.glide.load.engine.cache.LruResourceCache

class MemoryResourceCache(size: Int) : LruResourceCache(size.toLong())

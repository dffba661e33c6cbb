// Stands for com.bumptech.glide.GlideBuilder under its minified name d_2 (b() = setMemoryCache).
package com.bumptech.glide

import com.bumptech.glide.load.engine.cache.MemoryCache

class d_2(val builder: GlideBuilder) {
    fun b(memoryCache: MemoryCache?): d_2 = apply { builder.setMemoryCache(memoryCache) }
}

/*
 * Configures the image-loading module by sizing a MemoryResourceCache from SizeCalculator at 0.2
 * screens of memory cache and 0.1 of bitmap pool, then passing it to builder.b.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import cache.MemoryResourceCache
import cache.SizeCalculator
import com.bumptech.glide.d_2
import imageloading.ImageModule

class MirrorGlideModule : ImageModule() {
    override fun applyOptions(context: Context, builder: d_2) {
        val calculator = SizeCalculator.Builder(context)
            .setMemoryCacheScreens(0.2f)
            .setBitmapPoolScreens(0.1f)
            .build()

        builder.b(MemoryResourceCache(calculator.memoryCacheSize()))
    }
}

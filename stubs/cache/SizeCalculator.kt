// Stands for com.bumptech.glide.load.engine.cache.MemorySizeCalculator under the name cache.SizeCalculator.
package cache

import android.content.Context
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator

class SizeCalculator(private val calculator: MemorySizeCalculator) {
    fun memoryCacheSize(): Int = calculator.memoryCacheSize

    class Builder(context: Context) {
        private val builder = MemorySizeCalculator.Builder(context)
        fun setMemoryCacheScreens(screens: Float) = apply { builder.setMemoryCacheScreens(screens) }
        fun setBitmapPoolScreens(screens: Float) = apply { builder.setBitmapPoolScreens(screens) }
        fun build() = SizeCalculator(builder.build())
    }
}

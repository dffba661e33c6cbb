// Stands for com.bumptech.glide.module.AppGlideModule under the name imageloading.ImageModule.
package imageloading

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.d_2
import com.bumptech.glide.module.AppGlideModule

abstract class ImageModule : AppGlideModule() {
    open fun applyOptions(context: Context, builder: d_2) {}
    /**
     * This is final, unlike AppGlideModule's overridable applyOptions, so subclasses override the
     * d_2 overload instead.
     */
    final override fun applyOptions(context: Context, builder: GlideBuilder) = applyOptions(context, d_2(builder))
}

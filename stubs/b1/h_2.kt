// Stands for com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions under its minified name b1.h_2 (i() = withCrossFade).
package b1

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object h_2 {
    fun i(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}

// Stands for Glide's generated GlideApp facade (GlideRequests/GlideRequest) under the name ui.ImageLoader,
// with the minified request members: s/G/E = load, U/T = placeholder, e = circleCrop, E0 = transition,
// c0 = sizeMultiplier, f0/f1 = transform, H0 = dontAnimate, v0 = into.
package ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.BaseRequestOptions

object ImageLoader {
    fun with(context: Context) = Requests(Glide.with(context))
    fun with(activity: FragmentActivity) = Requests(Glide.with(activity))
    fun with(fragment: Fragment) = Requests(Glide.with(fragment))
    fun load(context: Context) = with(context)

    /**
     * Requests in this stub always load Drawables, unlike GlideRequests, which also offers
     * asBitmap, asGif and asFile.
     */
    class Requests(private val manager: RequestManager) {
        fun load(model: Any?) = Request(if (model is Int) manager.load(model) else manager.load(model))
        fun url(url: String?) = load(url)
        fun s(url: String?) = load(url)
        fun G(model: Any?) = load(model)
        fun E(drawable: Drawable?) = load(drawable)
    }

    class Request(private val builder: RequestBuilder<Drawable>) {
        fun placeholder(drawable: Drawable?) = Request(builder.placeholder(drawable))
        fun placeholder(resourceId: Int) = Request(builder.placeholder(resourceId))
        fun U(drawable: Drawable?) = placeholder(drawable)
        fun T(resourceId: Int) = placeholder(resourceId)
        fun centerCrop() = Request(builder.centerCrop())
        fun circleCrop() = Request(builder.circleCrop())
        fun e() = circleCrop()
        fun transform(vararg transformations: Transformation<Bitmap>) = Request(builder.transform(*transformations))
        fun transforms(vararg transformations: Transformation<Bitmap>) = transform(*transformations)
        fun f0(transformation: Transformation<Bitmap>) = transform(transformation)
        fun f1(transformation: Transformation<Bitmap>?) = if (transformation == null) this else transform(transformation)
        fun apply(options: BaseRequestOptions<*>) = Request(builder.apply(options))
        fun transition(options: TransitionOptions<*, in Drawable>) = Request(builder.transition(options))
        fun E0(options: TransitionOptions<*, in Drawable>) = transition(options)
        fun c0(multiplier: Float) = Request(builder.sizeMultiplier(multiplier))
        fun H0() = Request(builder.dontAnimate())
        fun into(view: ImageView) = builder.into(view)
        fun v0(view: ImageView) = into(view)
    }
}

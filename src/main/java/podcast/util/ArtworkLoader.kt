/*
 * One shared instance loads through Glide with the application context, so loads are not tied to a
 * calling screen's lifecycle.
 */
package podcast.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads an episode's art as a bitmap, with a small copy for the notification icon. */
class ArtworkLoader private constructor() {

    interface ArtworkCallback {
        fun onArtworkLoaded(url: String?, bitmap: Bitmap?, icon: Bitmap?)
    }

    fun load(context: Context, url: String, callback: ArtworkCallback) {
        Glide.with(context.applicationContext).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The icon is a separate filtered 128 by 128 copy, stretched whatever the source's
                // aspect ratio.
                callback.onArtworkLoaded(url, resource, Bitmap.createScaledBitmap(resource, ICON_SIZE, ICON_SIZE, true))
            }

            // Nothing is done on clear, and no failure handler exists, so the callback never fires
            // when a load fails.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    companion object {
        private const val ICON_SIZE = 128
        private val INSTANCE = ArtworkLoader()

        fun instance(): ArtworkLoader = INSTANCE
    }
}

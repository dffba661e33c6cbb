/*
 * Declares creation of placeholder drawables from image dimensions, a color resource and a corner
 * style and radius. It also binds a placeholder to a view under an id and returns a themed default
 * drawable.
 */
package image

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import corners.CornerType

interface PlaceholderProvider {
   fun createPlaceholder(
       context: Context,
       viewId: String,
       imageWidth: Int,
       imageHeight: Int,
       @ColorRes placeholderColorRes: Int,
       cornersType: CornerType,
       cornersRadius: Float,
       useDefaultSizeEstimator: Boolean = true,
   ): Drawable

   fun bindPlaceholder(uid: String, img: View)
   fun getPlaceholder(res: Resources, theme: Resources.Theme): Drawable
}

/*
 * Loads drawables either with the context's own theme or with a theme overlaid by a given style.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun Context.getDrawable(@DrawableRes res: Int): Drawable? {
    return ContextCompat.getDrawable(this, res)
}

fun Context.getDrawableWithStyle(@DrawableRes drawableId: Int, @StyleRes styleRes: Int): Drawable? {
    // The wrapper only supplies a theme built from styleRes; the drawable still comes from this
    // context's resources.
    return ContextThemeWrapper(this, styleRes).let {
        ResourcesCompat.getDrawable(resources, drawableId, it.theme)
    }
}

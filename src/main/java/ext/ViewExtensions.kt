/*
 * Small view helpers: showing or hiding a view by its visibility, where gone also frees the view's
 * layout space. There is also a ColorStateList that uses one colour for every state, and null-safe
 * lifecycle checks for activities and fragments.
 */
package ext

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun colorStateListOf(context: Context, @ColorRes color: Int): ColorStateList =
    ColorStateList.valueOf(ContextCompat.getColor(context, color))

/** True once the activity is finishing or destroyed. */
fun isActivityGone(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed

/** True while the fragment has no host or no view. */
fun isFragmentDetached(fragment: Fragment): Boolean = !fragment.isAdded || fragment.view == null

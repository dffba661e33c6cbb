/*
 * Sets a view's visibility through named helpers and reads its bounds into a new rectangle on each
 * call. The extension property exposes the hit rectangle.
 */
package app.ui.extensions

import android.graphics.Rect
import android.view.View

object ViewVisibility {
    fun show(view: View) { view.visibility = View.VISIBLE }

    /**
     * visible and gone are aliases of show and hide, so both names give the same result.
     */
    fun visible(view: View) = show(view)

    /**
     * GONE, unlike INVISIBLE, frees the view's space in layout.
     */
    fun hide(view: View) { view.visibility = View.GONE }

    fun gone(view: View) = hide(view)

    fun invisible(view: View) { view.visibility = View.INVISIBLE }

    /** The view's bounds in its parent's coordinates. */
    fun getViewRect(view: View): Rect = Rect().also { view.getHitRect(it) }

    /** The part of the view that is visible, in its own coordinates. */
    fun getVisibleRect(view: View): Rect = Rect().also { view.getLocalVisibleRect(it) }
}

val View.hitRect: Rect
    get() = ViewVisibility.getViewRect(this)

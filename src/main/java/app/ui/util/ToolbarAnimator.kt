/*
 * Hides a toolbar by sliding it up twice its measured height, or slides it back to zero offset,
 * over 300 ms.
 */
package app.ui.util

import android.view.View

object ToolbarAnimator {
    private const val ANIMATION_DURATION = 300L

    fun hideToolbar(toolbar: View) {
        toolbar.animate().translationY(-toolbar.measuredHeight * 2.toFloat()).duration = ANIMATION_DURATION
    }

    fun showToolbar(toolbar: View) {
        toolbar.animate().translationY(0F).duration = ANIMATION_DURATION
    }
}

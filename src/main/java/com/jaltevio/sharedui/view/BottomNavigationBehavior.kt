/*
 * Slides a bottom view off and back on screen with vertical nested scrolling inside a
 * CoordinatorLayout, and anchors any Snackbar to its top edge. Alignment is a side effect of
 * layoutDependsOn, while movement comes from onNestedPreScroll once onStartNestedScroll accepts a
 * vertical scroll.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Class that acts as a scroll listener for View bottom navigation and animates the bottom nav
 * view along with nested scroll actions.
 */
class BottomNavigationBehavior<V : View>(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<V>(context, null) {

    private fun alignToAnchor(anchor: View, dependency: View) {
        if (dependency.layoutParams is CoordinatorLayout.LayoutParams) {

            (dependency.layoutParams as CoordinatorLayout.LayoutParams).apply {
                // Rewrites the params only when the anchor differs, so repeated dependency checks
                // do not keep changing the Snackbar's layout.
                if (this.anchorId != anchor.id) {
                    this.anchorId = anchor.id
                    this.anchorGravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP

                    this.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }
            }
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            alignToAnchor(child, dependency)
        }
        // The base Behavior returns false, so the Snackbar is not treated as a dependency for
        // onDependentViewChanged.
        return super.layoutDependsOn(parent, child, dependency)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Clamped to 0..height: with height 56, translationY 40 and dy 30 the result is 56, fully
        // hidden; a following dy of -70 gives -14, clamped to 0.
        child.translationY =
            Math.max(0f, Math.min(child.height.toFloat(), child.translationY + dy))
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int) =
        axes == ViewCompat.SCROLL_AXIS_VERTICAL
}

/*
 * Reports the direction of vertical nested scrolls inside a CoordinatorLayout to a
 * ScrollDirectionListener without moving the child view.
 */
package com.jaltevio.sharedui.view

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

open class NestedScrollViewBehavior<V : View>(private val callback: ScrollDirectionListener) :
    CoordinatorLayout.Behavior<V>() {

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Only consumed distance counts: positive dy, scrolling toward the end of the content,
        // reports onScrollDown; a zero dyConsumed, such as at the end of the content, reports
        // nothing.
        if (dyConsumed > 0) {
            callback.onScrollDown()
        } else if (dyConsumed < 0) {
            callback.onScrollUp()
        }
    }

    /**
     * Accepts vertical scrolls itself and otherwise defers to the base Behavior.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = axes == ViewCompat.SCROLL_AXIS_VERTICAL ||
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)

    interface ScrollDirectionListener {
        fun onScrollUp()
        fun onScrollDown()
    }
}

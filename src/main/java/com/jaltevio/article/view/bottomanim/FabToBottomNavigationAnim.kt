/*
 * Swaps a floating button and a bottom bar. Showing the bar hides the button and slides the bar
 * up; hiding slides the bar below its own height plus the margin, then shows the button. The bar's
 * visibility is saved and restored under one key.
 */
package com.jaltevio.article.view.bottomanim

import android.os.Bundle
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Swaps the FAB and the bottom bar: the bar shows with the FAB hidden, and the other way round.
 */
class FabToBottomNavigationAnim(
    private val fab: FloatingActionButton,
    private val bottom: View,
    private val fabMargin: Int
) {

    fun showNavigationView() {
        fab.hide()
        // The bar becomes visible as the animation starts, so it can be seen sliding in.
        bottom.animate().translationY(0f).withStartAction { bottom.visibility = View.VISIBLE }
    }

    fun hideNavigationView() {
        // For a 56 px bar and a 16 px margin, the bar moves down 72 px and becomes GONE when the
        // animation ends.
        bottom.animate().translationY(bottom.height.toFloat() + fabMargin)
            .withEndAction { bottom.visibility = View.GONE }
        fab.show()
    }

    fun cancel() {
        bottom.animate().cancel()
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_NAVIGATION_VISIBLE, bottom.visibility == View.VISIBLE)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // Only an explicitly saved false changes anything; a null bundle or a missing key counts
        // as visible.
        if (savedInstanceState?.getBoolean(KEY_NAVIGATION_VISIBLE, true) == false) {
            bottom.visibility = View.GONE
            fab.show()
        }
    }

    private companion object {
        const val KEY_NAVIGATION_VISIBLE = "fab_to_bottom_navigation_visible"
    }
}

/*
 * Posts a delayed task on the view's queue that makes the view visible and then runs the action.
 */
package app.ui.extensions

import android.view.View

/**
 * Shows the view after [delayMillis], then runs [action].
 */
fun View.showAfterDelay(delayMillis: Long, action: () -> Unit) {
    postDelayed({
        visibility = View.VISIBLE
        action()
    }, delayMillis)
}

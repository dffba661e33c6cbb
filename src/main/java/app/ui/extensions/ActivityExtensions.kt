/*
 * Treats a null, finishing or destroyed activity as gone.
 */
package app.ui.extensions

import android.app.Activity

fun Activity?.isActivityGone(): Boolean {
    return this == null || isFinishing || isDestroyed
}

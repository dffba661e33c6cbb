/*
 * Caches the status bar's top inset in one process-wide field and hands it to coroutines.
 * getTopInset resumes at once when the cached value is above zero; otherwise it installs a
 * one-shot listener on the view that reads the top inset from the next insets dispatch, stores it
 * through setTopInset, resumes the waiting coroutine and removes itself.
 */
package insets

import android.os.Build
import android.view.View
import android.view.WindowInsets
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object StatusBarInsets {

    /**
     * -1 means not measured yet; because getTopInset only trusts values above zero, a measured
     * inset of 0 is measured again on every call.
     */
    private var topInsetValue: Int = -1

    // Returns the cached top inset, or waits for the next window insets dispatch to measure it.
    suspend fun getTopInset(view: View): Int = suspendCancellableCoroutine { continuation ->
        if (getTopInsetValue() > 0) {
            continuation.resume(getTopInsetValue())
            return@suspendCancellableCoroutine
        }

        val listener = InsetsListener(continuation, view)

        // This replaces any listener the view already had, and the coroutine stays suspended until
        // the framework next dispatches insets to this view.
        view.setOnApplyWindowInsetsListener(listener)
    }

    @JvmStatic
    fun getTopInsetValue() = topInsetValue

    @JvmStatic
    fun setTopInset(inset: Int) {
        topInsetValue = inset
    }

    private class InsetsListener(val continuation: CancellableContinuation<Int>, val targetView: View) : View.OnApplyWindowInsetsListener {

        override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
            // A cancelled caller gets nothing cached or resumed, but the listener is still removed
            // below.
            if (continuation.isActive) {

                // API 30 and later read the systemBars() insets; older releases fall back to the
                // deprecated systemWindowInsetTop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    setTopInset(insets.getInsets(WindowInsets.Type.systemBars()).top)
                } else {

                    @Suppress("DEPRECATION")
                    setTopInset(insets.systemWindowInsetTop)
                }

                continuation.resume(getTopInsetValue())
            }

            targetView.setOnApplyWindowInsetsListener(null)

            // The insets go back untouched, but the view's own onApplyWindowInsets is skipped
            // while this listener is set.
            return insets
        }
    }
}

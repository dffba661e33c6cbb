/*
 * Runs blocks on the main thread through one handler that is bound to the main looper when the
 * object is created.
 */
package app.util2

import android.os.Handler
import android.os.Looper

object MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        // A block runs at once when the caller is already on the main thread; post always queues
        // it, even from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}

/*
 * Posts every task through one handler bound to the main looper, so each task runs on the UI
 * thread after its delay.
 */
package scheduling

import android.os.Handler
import android.os.Looper

/** Runs tasks later on the main thread. */
object TaskScheduler {
    private val handler = Handler(Looper.getMainLooper())

    fun runDelayed(task: () -> Unit, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}

package app.util2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs task on the main dispatcher at once, then again after each periodMillis delay, until stop
 * cancels the job; start does nothing while a loop is still active.
 */
class PeriodicalTask(private val periodMillis: Long, val task: () -> Unit) {
    private var job: Job? = null
    fun start() {
        if (job?.isActive == true) return
        job =
            CoroutineScope(CoroutineContexts.mainContext).launch {
                while (true) {
                    task()
                    delay(periodMillis)
                }
            }
    }

    fun stop() {
        job?.cancel()
    }
}

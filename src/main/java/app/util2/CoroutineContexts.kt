/*
 * Bundles the four standard coroutine dispatchers, each paired with one shared exception handler,
 * so coroutines launched in these contexts report uncaught failures rather than dropping them. The
 * handler logs through MelsadexLog and, when one exists, through SumoLogger as well.
 */
package app.util2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger
import kotlin.coroutines.CoroutineContext

internal object CoroutineContexts {
    /**
     * SumoLogger logging is skipped while its latestInstance is null.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        val message = "Uncaught exception in coroutine"
        MelsadexLog.e("CoroutineExceptionHandler", message, e)
        SumoLogger.g.latestInstance?.let { instance ->
            instance.e(
                "CoroutineExceptionHandler",
                message,
                e
            )
        }
    }
    val mainContext: CoroutineContext = Dispatchers.Main + exceptionHandler
    val defaultContext: CoroutineContext = Dispatchers.Default + exceptionHandler
    val ioContext: CoroutineContext = Dispatchers.IO + exceptionHandler
    val unconfinedContext: CoroutineContext = Dispatchers.Unconfined + exceptionHandler
}

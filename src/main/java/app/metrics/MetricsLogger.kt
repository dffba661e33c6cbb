/*
 * Logs a METRICS line with milliseconds elapsed since startTime, measured by currentTimeMillis.
 */
package app.metrics

import logging.Logger

object MetricsLogger {

    fun report(startTime: Long, msg: String) {
        Logger.log(
            "METRICS: %s (%sms)",
            msg,
            System.currentTimeMillis() - startTime
        )
    }
}

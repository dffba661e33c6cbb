/*
 * Pluggable timing reporter: the default delegates to MetricsLogger, while the no-op variant
 * writes nothing for any report.
 */
package app.metrics

interface MetricsReporter {

    fun report(startTime: Long, msg: String)

    class DefaultMetricsReporter : MetricsReporter {
        override fun report(startTime: Long, msg: String) {
            MetricsLogger.report(startTime, msg)
        }
    }

    class NoOpMetricsReporter : MetricsReporter {
        override fun report(startTime: Long, msg: String) {}
    }
}

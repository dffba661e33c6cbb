/*
 * Captures uncaught exceptions whose stack traces touch the SDK's own packages, saves each as a
 * JSON file, and later uploads and deletes the saved files. It installs a CrashExceptionHandler as
 * the JVM default handler and receives crashes through onCrash, which writes a StoredReport into a
 * FileStore under the app's files directory. startSession bumps a persisted crash counter and sets
 * the session and format used in later reports. sendStoredReports hands the same FileStore to a
 * StoredReportTask, and when that task reports any processed files the counter is reset to 1.
 */
package crash

import android.content.Context
import rq.DeviceInfo
import rq.Reporter
import pq.CrashCountStore
import sq.FileStore
import sq.StoredReport
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.reporter.core.data.crash.MelsadexCrashReport
import wp.ReportFormat

class CrashController(
    private val collectorUrl: String,
    pid: Int,
    context: Context,
    handlerCounter: Int,
    sampling: Double,
    isEnabled: Boolean
) :
    CrashExceptionHandler.CrashListener {
    companion object {
        private val packagePrefixes =
            arrayOf("tv.melsadex.adapter", "tv.melsadex.sdk")
    }

    private var crashCount = 0
    private val fileStore: FileStore =
        FileStore(context.filesDir.path)
    /**
     * Captured at construction, before enable runs, so disable can restore whatever handler was
     * installed earlier and crashes can still be forwarded to it.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()
    private val uncaughtHandler: CrashExceptionHandler =
        CrashExceptionHandler(this, defaultHandler)
    private val deviceInfo = DeviceInfo(context)
    private var format: ReportFormat? = null
    private val reporter: Reporter = Reporter.create(
        context.applicationContext.hashCode().toString(),
        deviceInfo,
        pid,
        handlerCounter,
        sampling,
        now()
    )

    /**
     * Placed after the property initializers so uncaughtHandler already exists when enable
     * installs it.
     */
    init {
        if (isEnabled) {
            enable()
        }
    }

    /**
     * Returns true as soon as any frame's text contains either package prefix; a trace whose
     * frames come only from other code gives false.
     */
    private fun isMelsadexCrash(ex: Throwable): Boolean {
        var isMelsadexCrashReport = false
        val stackTrace = ex.stackTrace
        loop@ for (element in stackTrace) {
            for (pkg in packagePrefixes) {
                val elementToString = element.toString()
                if (elementToString.contains(pkg)) {
                    isMelsadexCrashReport = true
                    break@loop
                }
            }
        }
        return isMelsadexCrashReport
    }

    override fun onCrash(thread: Thread?, throwable: Throwable?) {
        // Only report exceptions related to Melsadex SDK classes
        if (isMelsadexCrash(throwable!!)) {
            val timestamp = now()
            val fileName = "crash-$timestamp.json"
            val report = StoredReport(fileName, fileStore)
            val crashReport = MelsadexCrashReport.e.b(deviceInfo, reporter, format, throwable, timestamp)
            report.create()
            report.write(crashReport)
        }
    }

    fun startSession(sessionId: Int, format: ReportFormat, context: Context) {
        // The stored count is read only while the in-memory value is 0; e.g. stored 3 means the
        // first call writes 4 and the next writes 5 without reading.
        if (crashCount == 0) {
            crashCount = CrashCountStore.read(context)
        }
        CrashCountStore.write(context, ++crashCount)
        reporter.setCounter(crashCount)
        reporter.setSession(sessionId)
        this.format = format
    }

    fun sendStoredReports(context: Context) {
        StoredReportTask(this, object : StoredReportTask.ReportCountListener {
            override fun onReportsProcessed(count: Int) {
                if (count > 0) {
                    crashCount = 1
                    reporter.setCounter(1)
                    CrashCountStore.write(context, crashCount)
                    MelsadexLog.i(
                        "MelsadexCrashController",
                        count.toString() + " application crashes were reported to Melsadex"
                    )
                }
            }
        }).execute(fileStore)
    }

    fun disable() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    fun enable() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }

    fun getCollectorUrl() = collectorUrl

    fun now() = System.currentTimeMillis()
}

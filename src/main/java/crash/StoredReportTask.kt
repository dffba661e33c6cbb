/*
 * Uploads every stored crash file on a background thread and reports how many files it handled.
 * doInBackground walks the FileStore directory, sends one request per file that has a key to the
 * controller's collector URL, and deletes each file; onPostExecute then passes the count to the
 * ReportCountListener on the main thread.
 */
package crash

import android.os.AsyncTask
import jq.ArticleViewHolder
import jq.FirebaseAnalyticsRepository
import jq.ForgotPasswordStore
import jq.NetworkCall
import jq.ReportRequest
import sq.FileStore
import sq.StoredReport
import tv.melsadex.sdk.utils.logger.MelsadexLog

class StoredReportTask(
    private val controller: CrashController,
    private val listener: ReportCountListener
) : AsyncTask<FileStore, Void?, Int>() {
    interface ReportCountListener {
        fun onReportsProcessed(count: Int)
    }

    private val requestFactory = FirebaseAnalyticsRepository()
    private val client = requestFactory.createClient()!!

    class StoredReportCallback : ArticleViewHolder {
        override fun onFailure(networkCall: NetworkCall?, e: Exception) {
            MelsadexLog.e("StoredReportProcessor", "" + e.message)
        }

        override fun onResponse(
            networkCall: NetworkCall,
            networkResponse: ForgotPasswordStore
        ) {
        }
    }

    override fun doInBackground(vararg fileStores: FileStore): Int {
        var count = 0
        // Only the first FileStore passed to execute is used.
        val fileStore = fileStores[0]
        val files = fileStore.dir()?.listFiles()
        val requestBuilder =
            requestFactory.newRequestBuilder()
        requestBuilder.setUrl(
            controller.getCollectorUrl()
        )
        if (files != null) {
            for (file in files) {
                val report =
                    StoredReport(file.name, fileStore)
                val reportKey = report.key()
                if (reportKey != null) {
                    val request: ReportRequest =
                        requestBuilder.setKey(reportKey).build()
                    client.newCall(request).enqueue(StoredReportCallback())
                }
                // The file is deleted whether or not it had a key and before the enqueued send
                // finishes, so a failed upload is only logged; count includes keyless files too.
                report.delete()
                count++
            }
        }
        return count
    }

    override fun onPostExecute(result: Int) {
        super.onPostExecute(result)
        listener.onReportsProcessed(result)
    }
}

/*
 * A WebView created on the application context that tears itself down one second after
 * scheduleDestroy and then ignores evaluateJavascript calls. loadData goes through
 * loadDataWithBaseURL with a null base URL.
 */
package webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView

import scheduling.TaskScheduler

internal class DestroyableWebView : WebView {
    private var isDestroyed = false

    /**
     * Using the application context keeps the view from holding a reference to an Activity.
     */
    constructor(context: Context) : super(context.applicationContext)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context.applicationContext, attrs, defStyleAttr)

    fun scheduleDestroy() {
        TaskScheduler.runDelayed({
            // Calls made during the 1000 ms delay still run; only calls after this flag is set are
            // dropped.
            isDestroyed = true
            // Free up some memory
            clearHistory()
            onPause()
            removeAllViews()
            destroy()
        }, 1000L)
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        if (isDestroyed) return
        super.evaluateJavascript(script, resultCallback)
    }

    @Suppress("DEPRECATION")
    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        super.loadDataWithBaseURL(null, data, mimeType, encoding, null)
    }
}

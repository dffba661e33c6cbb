// Stand-in for the outstream ad SDK's logger (not served): writes to android.util.Log.
package tv.melsadex.sdk.utils.logger

import android.util.Log

object MelsadexLog {
    @JvmStatic
    fun e(tag: String, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}

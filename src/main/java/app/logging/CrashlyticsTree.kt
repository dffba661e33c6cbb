/*
 * Plugs into Timber. isLoggable drops priorities below Log.WARN, so log only sees warnings, errors
 * and asserts. log adds the message to the crash log and records any throwable as a non-fatal
 * exception; the tag is not sent.
 */
package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Sends warnings and errors to the crash reports; debug output stays out.
 */
class CrashlyticsTree : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        FirebaseCrashlytics.getInstance().log(message)
        if (t != null) FirebaseCrashlytics.getInstance().recordException(t)
    }
}

/*
 * Configure it through the chained setters after with, then call show. The launch count,
 * first-launch time and done flag persist in private preferences across runs. The latest instance
 * is kept weakly, so showIfNeeded can retry later for the same activity without counting a launch.
 */
package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

/**
 * Asks once for a store rating after enough launches and days since the first one; the answer
 * is kept so the dialog never shows again after "rate" or "no".
 */
class RateDialog private constructor(private val activity: Activity) {
    /**
     * -1 opens the store with startActivity; any other value uses startActivityForResult with this
     * code.
     */
    private var requestCode = -1
    private var launchCount = 0
    private var daysBeforePrompt = 0
    private var cancelable = true
    private var title: String? = null
    private var message: String? = null
    private var shown: AlertDialog? = null

    fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }
    fun setLaunchCount(launchCount: Int) = apply { this.launchCount = launchCount }
    fun setDaysBeforePrompt(days: Int) = apply { this.daysBeforePrompt = days }
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun setTitle(title: String) = apply { this.title = title }
    fun setMessage(message: String) = apply { this.message = message }

    /** Counts this launch and shows the dialog when it is due. */
    fun show() {
        last = java.lang.ref.WeakReference(this)
        val prefs = prefs(activity)
        val launches = prefs.getInt(KEY_LAUNCHES, 0) + 1
        // The first stored time is kept. A stored 0 means none yet, so the current time is
        // recorded on the first call.
        val first = prefs.getLong(KEY_FIRST, 0L).takeIf { it > 0 } ?: System.currentTimeMillis()
        prefs.edit().putInt(KEY_LAUNCHES, launches).putLong(KEY_FIRST, first).apply()
        if (isDue(launches, first)) showDialog()
    }

    /**
     * All three conditions must hold. With launchCount 5 and 3 days, a fifth launch on day two
     * still waits, and a later check after day three shows the dialog.
     */
    private fun isDue(launches: Int, first: Long): Boolean =
        !prefs(activity).getBoolean(KEY_DONE, false) && launches >= launchCount &&
            System.currentTimeMillis() - first >= daysBeforePrompt * DAY_MILLIS

    private fun showDialog() {
        // Skips a finishing activity and never stacks a second copy over a visible one.
        if (activity.isFinishing || shown?.isShowing == true) return
        shown = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> done(); openStore() }
            .setNeutralButton(android.R.string.cancel) { _, _ -> done() }
            .setNegativeButton(android.R.string.no) { _, _ -> done() }
            .show()
    }

    private fun done() = prefs(activity).edit().putBoolean(KEY_DONE, true).apply()

    private fun openStore() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            if (requestCode == -1) activity.startActivity(intent) else activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }

    companion object {
        private const val KEY_LAUNCHES = "launches"
        private const val KEY_FIRST = "first_launch"
        private const val KEY_DONE = "done"
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000
        private var last: java.lang.ref.WeakReference<RateDialog>? = null

        private fun prefs(context: Context) = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)

        fun with(activity: Activity) = RateDialog(activity)

        /** Shows the dialog last set up for this activity if it is due, without counting a launch. */
        fun showIfNeeded(activity: Activity) {
            val dialog = last?.get()?.takeIf { it.activity === activity } ?: return
            val prefs = prefs(activity)
            // Reads the stored values without incrementing. If no first time is stored, the
            // current time stands in, so any positive daysBeforePrompt is not met.
            if (dialog.isDue(prefs.getInt(KEY_LAUNCHES, 0), prefs.getLong(KEY_FIRST, System.currentTimeMillis()))) dialog.showDialog()
        }
    }
}

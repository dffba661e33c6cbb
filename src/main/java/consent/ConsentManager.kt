/*
 * Either reports a stored consent answer to the listener or shows a non-cancelable OK/Cancel
 * dialog. The dialog's answer is saved first and then reported. dismiss closes any open dialog.
 */
package consent

import android.app.Activity
import android.content.Context
import com.solrodor.getwestlondon.R
import intents.FormLoader

/**
 * Shows the consent form once; the answer is kept in the activity's preferences.
 */
class ConsentManager(
    private val activity: Activity,
    private val listener: FormLoader.FormListener
) : FormLoader {

    private val preferences = activity.getSharedPreferences("consent", Context.MODE_PRIVATE)
    private var dialog: android.app.AlertDialog? = null

    override fun loadForm(isUrgent: Boolean) {
        // Urgent calls skip the stored answer and always show the dialog. A stored false, on a
        // non-urgent call, reports onCancel without any dialog.
        if (!isUrgent && preferences.contains(KEY_CONSENT)) {
            if (preferences.getBoolean(KEY_CONSENT, false)) listener.onConfirm() else listener.onCancel()
            return
        }
        // A finishing activity gets no dialog, and the listener hears nothing.
        if (activity.isFinishing) return
        // Closes an earlier dialog first, so at most one is open at a time.
        dismiss()
        dialog = android.app.AlertDialog.Builder(activity)
            .setMessage(R.string.consent_form_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> answer(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer(false) }
            .setCancelable(false)
            .show()
    }

    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private fun answer(consented: Boolean) {
        // apply writes in the background, and the listener is told at once without waiting for the
        // write.
        preferences.edit().putBoolean(KEY_CONSENT, consented).apply()
        if (consented) listener.onConfirm() else listener.onCancel()
    }

    private companion object {
        const val KEY_CONSENT = "consent_given"
    }
}

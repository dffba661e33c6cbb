/*
 * Declares loading a form, optionally as urgent, dismissing it, and a confirm/cancel listener.
 */
package intents

interface FormLoader {

    fun loadForm(isUrgent: Boolean = false)

    fun dismiss()

    interface FormListener {

        fun onConfirm()
        fun onCancel()
    }
}

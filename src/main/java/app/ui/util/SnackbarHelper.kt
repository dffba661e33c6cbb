/*
 * Shows Material snackbars over a given view in plain, error-coloured, anchored and action
 * variants. Every variant except showIndefinite is built by createSnackbar, so those last
 * LENGTH_LONG. The error variants take their background tint and text colour from theme attributes
 * resolved on the view's context. Action variants dismiss the snackbar and then forward the tap to
 * the optional listener.
 */
package app.ui.util

import android.view.View

import app.resource.ids.ThemeAttrs
import app.ui.extensions.getThemeColor

import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {
    fun showAnchored(rootView: View, anchorView: View?, message: String) {
        val snackbar = createSnackbar(rootView, message)
        // A null anchor leaves the snackbar at its default position.
        snackbar.setAnchorView(anchorView)
        snackbar.show()
    }

    fun showSimple(view: View, message: String) {
        createSnackbar(view, message).show()
    }

    private fun createSnackbar(view: View, message: String?): Snackbar {
        // A null message is shown as empty text.
        val snackbar = Snackbar.make(view, message ?: "", Snackbar.LENGTH_LONG)
        return snackbar
    }

    fun showErrorAnchored(rootView: View, anchorView: View?, message: String) {
        val context = rootView.context
        val sb = createSnackbar(rootView, message)
        sb.setBackgroundTint(context.getThemeColor(ThemeAttrs.colorErrorSurface))
                .setTextColor(context.getThemeColor(com.google.android.material.R.attr.colorOnError))
                .setAnchorView(anchorView)
                .show()
    }

    fun showError(view: View, message: String?) {
        val context = view.context
        val sb = createSnackbar(view, message)
        sb.setBackgroundTint(context.getThemeColor(ThemeAttrs.colorErrorSurface))
                .setTextColor(context.getThemeColor(com.google.android.material.R.attr.colorOnError))
                .show()
    }

    fun showIndefinite(view: View, anchorView: View?, message: String, btnMessage: String, listener: View.OnClickListener?) {
        // Stays on screen until the action is tapped or it is dismissed some other way, unlike the
        // LENGTH_LONG variants.
        val sb = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        sb.setAnchorView(anchorView)
        sb.setAction(btnMessage) { dismissAndClickPersistent(sb, listener, it) }
        sb.show()
    }

    fun showWithAction(view: View, anchorView: View?, message: String, actionText: String?, listener: View.OnClickListener?) {
        val sb = createSnackbar(view, message)
        sb.setAnchorView(anchorView)
        sb.setAction(actionText) { dismissAndClickAction(sb, listener, it) }
        sb.show()
    }

    /**
     * Dismisses first, then passes the tapped action view to the listener. With a null listener it
     * only dismisses.
     */
    private fun dismissAndClickAction(sb: Snackbar, listener: View.OnClickListener?, view: View) {
        sb.dismiss()
        listener?.onClick(view)
    }

    private fun dismissAndClickPersistent(sb: Snackbar, listener: View.OnClickListener?, view: View) {
        sb.dismiss()
        listener?.onClick(view)
    }

    /**
     * Contract for screens that can show plain, error and action messages. Nothing in this object
     * implements it.
     */
    interface SnackbarCallbacks {
        fun showMessage(message: String?)
        fun showErrorMessage(message: String?)
        fun showActionMessage(message: String?, actionText: String?, listener: View.OnClickListener?)
    }
}

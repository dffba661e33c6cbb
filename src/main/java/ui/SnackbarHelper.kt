/*
 * Shows authentication errors to the user. showAuthError first hides the soft keyboard, then shows
 * a long snackbar coloured with the theme's error colours.
 */
package ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.resource.ids.ThemeAttrs
import app.resource.strings.ResourceIds
import app.ui.extensions.getThemeColor
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.domain.model.auth.AuthException

object SnackbarHelper {

    private fun showErrorSnackbar(authException: AuthException, view: View) {
        // Only the first label is shown; an empty label list falls back to the generic error
        // string.
        val message = if (authException.labels.isNotEmpty()) {
            authException.labels[0]
        } else {
            view.context.getString(ResourceIds.trinity_mirror_error_generic_error)
        }

        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        val context = snackbar.context
        // Both colours are resolved as theme attributes against the snackbar's own context.
        snackbar.setBackgroundTint(
            context.getThemeColor(ThemeAttrs.colorErrorSurface)
        )
        snackbar.setTextColor(
            context.getThemeColor(R.attr.colorOnError)
        )
        snackbar.show()
    }

    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        activity.currentFocus?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun showAuthError(authException: AuthException, view: View, activity: Activity) {
        hideKeyboard(activity)
        showErrorSnackbar(authException, view)
    }
}

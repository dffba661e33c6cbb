/*
 * Shows an auth exception's message as an error through the snackbar helper, anchored to the given
 * view.
 */
package autherror

import android.app.Activity
import android.view.View
import app.ui.util.SnackbarHelper
import com.jaltevio.domain.model.auth.AuthException

object AuthErrorHandler {
    fun showAuthError(exception: AuthException, view: View, activity: Activity) =
        SnackbarHelper.showError(view, exception.message)
}

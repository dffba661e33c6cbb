/*
 * Holds error text, or a string resource to resolve later.
 */
package app.auth.model

import android.content.Context
import androidx.annotation.StringRes

class ErrorMessage(@StringRes private val errorRes: Int = 0, private val message: String? = null) {

    fun resolveMessage(context: Context): String {
        // A non-null message wins over errorRes.
        return message ?: context.getString(errorRes)
    }
}

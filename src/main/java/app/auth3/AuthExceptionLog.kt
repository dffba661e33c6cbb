/*
 * Logs an auth exception: no-internet cases as plain text, all others as errors.
 */
package app.auth3

import com.jaltevio.domain.model.auth.AuthException
import logging.Logger

fun AuthException.logAuthException() {
    if (isNoInternetConnection()) {
        Logger.instance.log(this.toString())
    } else {
        Logger.instance.logError(this)
    }
}

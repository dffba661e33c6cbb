/*
 * Functional interface, so a lambda can receive a user and that user's nullable result.
 */
package app.auth4

import com.jaltevio.domain.model.auth.UserInfo
import result.Result

fun interface AuthCallback {
    fun onResult(user: UserInfo, result: Result<Boolean?, Throwable?>?)
}

/*
 * Declares a store for the current user, read back as a Result, with login and session flags.
 */
package auth

import com.jaltevio.domain.model.auth.UserInfo
import result.Result

interface UserSessionStore {
   fun saveUser(user: UserInfo)
   fun getUserResult(): Result<UserInfo, Throwable>
   fun clear()
   val isLoggedIn: Boolean
   val hasSession: Boolean
   fun updateUser(user: UserInfo)
}

/*
 * Declares suspending account operations: password reset, field and user updates, nickname changes
 * and email verification. Each returns a Result whose error side is a Throwable.
 */
package auth

import app.auth3.FieldValue
import com.jaltevio.domain.model.auth.UserInfo
import result.Result

interface AuthAccountService {
   suspend fun resetPassword(accessToken: String, newPassword: String, confirmPassword: String): Result<Boolean, Throwable>
   suspend fun updateFields(fieldValues: Map<String, FieldValue>): Result<UserInfo, Throwable>
   suspend fun updateUser(userInfo: UserInfo): Result<Boolean, Throwable>
   /**
    * Unlike changeNickname, this takes the access token to act with explicitly.
    */
   suspend fun setNickname(accessToken: String, nickname: String): Result<Boolean, Throwable>
   suspend fun changeNickname(nickname: String): Result<Boolean, Throwable>
   suspend fun requestPasswordReset(email: String): Result<Boolean, Throwable>
   suspend fun verifyEmail(verifyToken: String): Result<UserInfo, Throwable>
   suspend fun sendVerificationEmail(email: String): Result<Unit, Throwable>
}

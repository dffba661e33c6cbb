/*
 * Declares suspending lookups of SSO providers, either all of them or the one for an account type.
 */
package auth

import app.auth3.SsoProvider
import com.jaltevio.domain.model.auth.AccountType
import result.Result

interface AccountTypeService {
   suspend fun getAccountList(): Result<List<SsoProvider>, Throwable>
   suspend fun getAccountInfo(accountType: AccountType): Result<SsoProvider, Throwable>
}

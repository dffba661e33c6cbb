/*
 * Converts between form field values, a registration request body and the UserInfo built after
 * registration.
 */
package app.auth2

import app.auth.model.RegistrationBody
import app.auth3.FieldValue
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo

class UserInfoMapper {

    fun toUserInfo(response: RegistrationBody): UserInfo {
        // Only the names and email come from the body; the user gets the EMAIL account type and
        // state false.
        return UserInfo(
            userId = "",
            name = response.firstName,
            lastName = response.lastName,
            email = response.email,
            avatarUrl = "",
            accounts = mutableSetOf(AccountType.EMAIL.instance),
            state = false
        )
    }

    fun toRegistrationRequest(fieldValues: Map<String, FieldValue>): RegistrationBody {
        // The keys name, last_name, email and password must all be present, or the !! throws
        // NullPointerException.
        val firstName = fieldValues["name"]!!.value
        val lastName = fieldValues["last_name"]!!.value
        val email = fieldValues["email"]!!.value
        val password = fieldValues["password"]!!.value

        return RegistrationBody(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password
        )
    }
}

/*
 * Turns the two LoginRadius profile shapes into UserInfo, replacing null text fields with empty
 * strings through cast helpers. Linked identities are filtered by the publication suffix and
 * mapped through SocialProviderMapper.toAccountType together with the profile's own provider, so
 * any provider name that function does not recognise makes the whole mapping throw
 * IllegalArgumentException.
 */
package app.auth2

import com.loginradius.androidsdk.response.login.Email
import com.loginradius.androidsdk.response.login.Profile
import com.loginradius.androidsdk.response.userprofile.LoginRadiusEmail
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import com.loginradius.androidsdk.response.userprofile.identity.Identity
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo

/**
 * Maps LoginRadius SDK response objects to domain [UserInfo].
 * Overloaded for each SDK profile type. Uses [SocialProviderMapper]
 * for provider-to-account-type mapping.
 */
object UserInfoMapper2 {

    /**
     * Null becomes an empty list; any other value is cast to List, and the element type is not
     * checked at runtime.
     */
    private fun <T> orEmptyList(value: Any?): List<T> =
        if (value == null) emptyList() else value as List<T>

    private fun orEmptyString(value: Any?): String =
        if (value == null) "" else value as String

    private fun orDefault(value: Any?, defaultValue: String): String =
        if (value == null) defaultValue else value as String

    private fun findPrimaryEmail(emails: List<Email>): String {
        // Throws NoSuchElementException when no entry has type "Primary", which includes an empty
        // list.
        return emails.first { it.type.equals("Primary", ignoreCase = true) }.value
    }

    private fun findPrimaryLoginRadiusEmail(emails: List<LoginRadiusEmail>?): String {
        return when {
            // Only a null or empty list yields ""; a non-empty list without a "Primary" entry
            // still throws from first.
            emails.isNullOrEmpty() -> ""
            else -> emails.first { it.Type.equals("Primary", ignoreCase = true) }.Value
        }
    }

    /**
     * Builds the account types list from linked identities and the primary provider.
     */
    private fun buildAccountTypes(
        identities: List<Identity>?,
        profileProvider: String,
        publicationName: String,
    ): Set<AccountType> {
        // With no linked identities, the set holds just the account type of the profile's own
        // provider.
        if (identities.isNullOrEmpty()) {
            return setOf(SocialProviderMapper.toAccountType(profileProvider, publicationName))
        }

        val accountTypes = mutableSetOf<AccountType>()
        // For publicationName "mirror", "google_mirror" is kept, while "apple_mirror" and
        // "google_other" are dropped.
        identities
            .filter { !it.provider.startsWith("apple_", ignoreCase = true) }
            .filter { it.provider.contains("_$publicationName", ignoreCase = true) }
            .forEach { accountTypes.add(SocialProviderMapper.toAccountType(it.provider, publicationName)) }

        // The profile's provider skips both filters, so an apple_ provider can enter here; the set
        // drops a duplicate if an identity already added it.
        accountTypes.add(SocialProviderMapper.toAccountType(profileProvider, publicationName))
        return accountTypes
    }

    private fun mapUltimateProfile(
        profile: LoginRadiusUltimateUserProfile,
        publicationName: String,
    ): UserInfo {
        return UserInfo(
            userId = profile.uid,
            name = orDefault(profile.FirstName, ""),
            lastName = orDefault(profile.LastName, ""),
            email = findPrimaryLoginRadiusEmail(profile.Email),
            avatarUrl = orDefault(profile.HttpsImageUrl, ""),
            username = orDefault(profile.userName, ""),
            accounts = buildAccountTypes(profile.identities, profile.Provider, publicationName),
            isEmailVerified = profile.emailVerified,
        )
    }

    // ---- Profile → UserInfo ----

    fun toUserInfo(profile: Profile, publicationName: String): UserInfo {
        // Unlike the ultimate-profile path, the email here comes from findPrimaryEmail, which
        // throws instead of returning "" when there is no primary entry.
        return UserInfo(
            userId = profile.uid,
            name = orEmptyString(profile.firstName),
            lastName = orEmptyString(profile.lastName),
            email = findPrimaryEmail(profile.email),
            avatarUrl = orEmptyString(profile.httpsImageUrl),
            username = orEmptyString(profile.userName),
            accounts = buildAccountTypes(
                orEmptyList(profile.identities),
                profile.provider,
                publicationName,
            ),
            isEmailVerified = profile.emailVerified,
        )
    }

    // ---- Ultimate Profile → UserInfo ----

    fun toUserInfo(profile: LoginRadiusUltimateUserProfile, publicationName: String): UserInfo {
        return mapUltimateProfile(profile, publicationName)
    }
}

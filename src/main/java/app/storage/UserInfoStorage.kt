/*
 * Persists one user's profile as flat keys in a private preferences file and rebuilds it on read.
 * updateUser writes every field in one edit, getUserResult reads them back with empty-string and
 * zero defaults, and clear wipes the file. Booleans are stored as 1 or 0 ints through
 * FlagConverter. The set of account types is stored as a comma-joined string of provider ids,
 * translated by providerIdOf and accountTypeOf.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.auth3.AuthErrorCode
import app.resources.R
import auth.UserSessionStore
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import result.a_2
import result.c_2
import result.d_2

internal class UserInfoStorage(private val appContext: Context) : UserSessionStore {

    /**
     * Sets state to true on the passed object itself before writing, so the caller's instance
     * changes too.
     */
    override fun saveUser(userInfo: UserInfo) {
        userInfo.state = true
        updateUser(userInfo)
    }

    /**
     * Any key in the file counts as stored data, so missing fields fall back to empty strings and
     * false rather than failing. a_2 carries a generic error only when the file is empty. An
     * unrecognised provider id makes parseProviders throw, and that exception escapes this method
     * instead of being returned.
     */
    override fun getUserResult(): d_2<UserInfo, Throwable> = when {
        hasStoredData().not() -> a_2(
            AuthException.AuthExceptionBuilder(AuthErrorCode.UNEXPECTED_ERROR)
                .addLabel(
                    appContext.getString(R.string.trinity_mirror_error_generic_error)
                )
                .build()
        )
        else -> {
            val sharedPreferences = getPreferences()

            val email = sharedPreferences.getString(EMAIL, "").nonNull()
            val name = sharedPreferences.getString(NAME, "").nonNull()
            val lastName = sharedPreferences.getString(LAST_NAME, "").nonNull()
            val imageUrl = sharedPreferences.getString(IMAGE_URL, "").nonNull()
            val nickname = sharedPreferences.getString(NICKNAME, "").nonNull()
            val uid = sharedPreferences.getString(UID, "").nonNull()
            val providerIds =
                sharedPreferences.getString(PROVIDER_IDS, "")
            val providers = parseProviders(providerIds = providerIds)
            val state = flagConverter.isFlagSet(sharedPreferences.getInt(STATE, 0))
            val deleted = flagConverter.isFlagSet(sharedPreferences.getInt(IS_DELETED, 0))
            c_2(
                UserInfo(
                    userId = uid,
                    username = nickname,
                    lastName = lastName,
                    email = email,
                    avatarUrl = imageUrl,
                    name = name,
                    accounts = providers,
                    state = state,
                    isDeleted = deleted
                )
            )
        }
    }

    /**
     * True while the file holds any key at all, unlike hasSession, which also needs a non-empty
     * nickname.
     */
    override val isLoggedIn: Boolean
        get() = hasStoredData()

    /**
     * All fields go through one editor and one apply, which updates the in-memory values at once
     * and writes to disk later. Putting a null string removes that key instead of storing it.
     */
    override fun updateUser(userInfo: UserInfo) {
        val editor = getPreferences().edit()
        editor.putString(EMAIL, userInfo.email)
        editor.putString(NAME, userInfo.name)
        editor.putString(LAST_NAME, userInfo.lastName)
        editor.putString(IMAGE_URL, userInfo.avatarUrl)
        editor.putString(NICKNAME, userInfo.username)
        editor.putString(UID, userInfo.userId)
        editor.putString(PROVIDER_IDS, joinProviders(userInfo.accounts))
        editor.putInt(STATE, flagConverter.toFlag(userInfo.state))
        editor.putInt(IS_DELETED, flagConverter.toFlag(userInfo.isDeleted))
        editor.apply()
    }

    /**
     * Empties the whole file, so isLoggedIn and hasSession both read false afterwards.
     */
    override fun clear() {
        getPreferences().edit().clear().apply()
    }

    override val hasSession: Boolean
        get() = getPreferences().getString(NICKNAME, "").nonNull().isNotEmpty()

    /**
     * Null or empty text gives an empty set. Otherwise each comma-separated id is mapped, and
     * toSet drops duplicates. For example, PROVIDER_GOOGLE and PROVIDER_EMAIL joined by a comma
     * give GOOGLE and EMAIL.
     */
    private fun parseProviders(providerIds: String?): Set<AccountType> = providerIds
        .takeUnless { it.isNullOrEmpty() }
        ?.split(COMA)
        ?.map { accountTypeOf(providerIdentifier = it) }
        ?.toSet()
        ?: emptySet()

    /**
     * An empty set joins to the empty string, which parseProviders reads back as an empty set.
     */
    private fun joinProviders(providers: Set<AccountType>): String =
        providers.joinToString(separator = COMA) { providerIdOf(it) }

    private fun getPreferences(): SharedPreferences =
        appContext.getSharedPreferences(TRINITY_MIRROR_USER_PREFERENCES, Context.MODE_PRIVATE)

    private fun hasStoredData(): Boolean = getPreferences().all.isNotEmpty()
}

/**
 * This method should be used to ensure [String] is represented correctly in [SharedPreferences].
 * It represents `null` as an "".
 */
private fun String?.nonNull(): String = this ?: ""

private const val TRINITY_MIRROR_USER_PREFERENCES = "trinity.mirror.user.preferences"

private const val EMAIL = "trinity.mirror.user.email"
private const val NAME = "trinity.mirror.user.name"
private const val LAST_NAME = "trinity.mirror.user.lastName"
private const val IMAGE_URL = "trinity.mirror.user.imageUrl"
private const val NICKNAME = "trinity.mirror.user.nickname"
private const val UID = "trinity.mirror.user.uid"
private const val PROVIDER_IDS = "trinity.mirror.user.providers"
private const val STATE = "trinity.mirror.user.state"
private const val IS_DELETED = "trinity.mirror.user.deleted"

/**
 * None of the provider ids contain a comma, so splitting on it recovers each id exactly.
 */
private const val COMA = ","

/**
 * Only 1 reads as set; 0 or any other stored int reads as false.
 */
private class FlagConverter {
    fun toFlag(value: Boolean): Int = if (value) 1 else 0
    fun isFlagSet(flag: Int): Boolean = flag == 1
}

private val flagConverter = FlagConverter()

private fun providerIdOf(accountType: AccountType): String = when (accountType) {
    AccountType.GOOGLE -> PROVIDER_GOOGLE
    AccountType.TWITTER -> PROVIDER_TWITTER
    AccountType.APPLE -> PROVIDER_APPLE
    AccountType.FACEBOOK -> PROVIDER_FACEBOOK
    AccountType.EMAIL -> PROVIDER_EMAIL
}

/**
 * Inverse of providerIdOf; throws IllegalArgumentException for any id not listed.
 */
private fun accountTypeOf(providerIdentifier: String): AccountType = when (providerIdentifier) {
    PROVIDER_GOOGLE -> AccountType.GOOGLE
    PROVIDER_TWITTER -> AccountType.TWITTER
    PROVIDER_APPLE -> AccountType.APPLE
    PROVIDER_FACEBOOK -> AccountType.FACEBOOK
    PROVIDER_EMAIL -> AccountType.EMAIL
    else -> throw IllegalArgumentException("Unknown input: $providerIdentifier")
}

private const val PROVIDER_GOOGLE = "trinity.mirror.user.providers.gmail"
private const val PROVIDER_FACEBOOK = "trinity.mirror.user.providers.facebook"
private const val PROVIDER_TWITTER = "trinity.mirror.user.providers.twitter"
private const val PROVIDER_EMAIL = "trinity.mirror.user.providers.email"
private const val PROVIDER_APPLE = "trinity.mirror.user.providers.apple"

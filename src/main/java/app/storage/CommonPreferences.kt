package app.storage

import android.content.Context
import android.content.SharedPreferences
import auth.TokenStore

/**
 * Backs TokenStore with a private preferences file. Each method reads or writes one key from the
 * companion, using the defaults shown.
 */
class CommonPreferences(
  context: Context
) : TokenStore {

    companion object {
        private const val TAG_IS_FIRST_LAUNCH = "TAG_IS_FIRST_LAUNCH"
        private const val TAG_IS_NEW_USER_TUTORIAL_SHOWN = "TAG_IS_NEW_USER_TUTORIAL_SHOWN"
        private const val TAG_INSTALLATION_IDENTIFIER = "TAG_INSTALLATION_IDENTIFIER"
        private const val TAG_TEXT_EXTRA_SIZE = "TAG_TEXT_EXTRA_SIZE"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("mirror_common_shar_pref", Context.MODE_PRIVATE)

    override fun getRetryCount(): Int = prefs.getInt(TAG_TEXT_EXTRA_SIZE, 0)

    override fun setRetryCount(extraSize: Int) {
        prefs.edit().putInt(TAG_TEXT_EXTRA_SIZE, extraSize).apply()
    }

    /**
     * Null until setInstallationId has stored a value.
     */
    override fun getInstallationId(): String? = prefs.getString(TAG_INSTALLATION_IDENTIFIER, null)

    override fun setInstallationId(installationId: String?) {
        prefs.edit().putString(TAG_INSTALLATION_IDENTIFIER, installationId).apply()
    }

    override fun markFirstLaunchDone() {
        prefs.edit().putBoolean(TAG_IS_FIRST_LAUNCH, false).apply()
    }

    /**
     * Stays true until markFirstLaunchDone runs, because the default is true and it only ever
     * writes false.
     */
    override fun isFirstLaunch(): Boolean = prefs.getBoolean(TAG_IS_FIRST_LAUNCH, true)

    override fun markRefreshed() {
        prefs.edit().putBoolean(TAG_IS_NEW_USER_TUTORIAL_SHOWN, true).apply()
    }

    /**
     * True after setInstallationId stores a non-null value. Putting null removes the key, which
     * turns this false again.
     */
    override fun hasInstallationId(): Boolean = prefs.contains(TAG_INSTALLATION_IDENTIFIER)

    /**
     * False until markRefreshed runs. Nothing in this class resets it.
     */
    override fun isRefreshing(): Boolean = prefs.getBoolean(TAG_IS_NEW_USER_TUTORIAL_SHOWN, false)
}

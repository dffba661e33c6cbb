/*
 * Stores the digest notification flag in a private SharedPreferences file, where it defaults to
 * false until it is first set.
 */
package app.welverix

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class WelveRixPreferences(private val context: Context) {
    fun isNotificationEnabled(): Boolean {
        return prefs.getBoolean(ENABLE_NOTIFICATION_KEY, false)
    }

    fun setNotificationEnabled(enable: Boolean) {
        // The KTX edit helper applies the change asynchronously by default, though later reads in
        // this process already see the new value.
        prefs.edit {
            putBoolean(ENABLE_NOTIFICATION_KEY, enable)
        }
    }

    /**
     * The getter looks the preferences up again on each access instead of caching them.
     */
    private val prefs
        get(): SharedPreferences {
            return context.getSharedPreferences(SHARED_PREFERENCE_NAMES, Context.MODE_PRIVATE)
        }

    companion object {
        const val ENABLE_NOTIFICATION_KEY = "enable_notification"
        private const val SHARED_PREFERENCE_NAMES = "news_digest_preferences"
    }
}

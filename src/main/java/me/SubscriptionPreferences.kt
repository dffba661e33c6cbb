/*
 * Stores a single subscription-active flag in private SharedPreferences; it reads false until a
 * value is written.
 */
package me

import android.content.Context
import android.content.SharedPreferences

class SubscriptionPreferences(private val context: Context) {

    companion object {
        const val PREF_NAME = "subscription_preferences"
        const val KEY_IS_SUBSCRIPTION_ACTIVE = "active_subscription"
    }

    fun isSubscriptionActive(): Boolean {
        return getPreferences().getBoolean(KEY_IS_SUBSCRIPTION_ACTIVE, false)
    }

    fun setSubscriptionActive(isActive: Boolean) {
        val editor = getPreferences().edit()
        editor.putBoolean(KEY_IS_SUBSCRIPTION_ACTIVE, isActive)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a following read already sees the new value.
        editor.apply()
    }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
}

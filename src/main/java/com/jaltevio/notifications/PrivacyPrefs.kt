/*
 * Stores the notifications-enabled flag in a private SharedPreferences file. An unset flag reads
 * as true, so notifications count as enabled until setEnabled(false) is called. apply writes to
 * disk asynchronously, but reads see the new value at once.
 */
package com.jaltevio.notifications

import android.content.Context
import android.content.SharedPreferences
import app.settings.FlagStore

class PrivacyPrefs(context: Context) : FlagStore {
	private val prefs: SharedPreferences =
		context.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE)

	override fun setEnabled(enabled: Boolean) {
		prefs.edit()
			.putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled)
			.apply()
	}

	override fun isEnabled(): Boolean {
		return prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true)
	}

	companion object {
		private const val KEY_NOTIFICATIONS_ENABLED = "KEY_NOTIFICATIONS_ENABLED"
	}
}

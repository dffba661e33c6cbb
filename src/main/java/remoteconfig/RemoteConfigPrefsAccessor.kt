/*
 * Keeps feature values in a private preferences file that can be edited in place, with no network
 * work. Getters fall back to false, -1 or the caller's default when a key is missing, and setters
 * write asynchronously with apply. update does nothing and observeChanges returns a flow that
 * completes without emitting, so observers never learn of edits. A separate key in the same file
 * records whether this mode is enabled.
 */
package remoteconfig

import android.content.Context
import app.config.feature.EditableFeatureConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A Developmental stand-in for the [RemoteConfigFirebaseAccessor].  No network calls are made.
 * Simply used SharedPreferences storage for configurations.
 * */
class RemoteConfigPrefsAccessor(context: Context) : EditableFeatureConfig {

    companion object {
        private const val KEY_DEV_MODE_ENABLED = "key_dev_mode_enabled"
    }

    private val prefs = context.getSharedPreferences("remote_configs_dev", Context.MODE_PRIVATE)

    override fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    override fun getLong(key: String): Long {
        // A missing key and a stored -1 both read as -1.
        return prefs.getLong(key, -1L)
    }

    override fun setString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun getString(key: String, defaultValue: String): String {
        // The elvis covers a null returned from the preferences, so callers always get a non-null
        // string.
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    override fun update(appContext: Context, immediate: Boolean) {
        // no-op
    }

    override suspend fun observeChanges(): Flow<Any> {
        // This empty flow completes as soon as it is collected.
        return flow {

        }
    }

    override fun isEnabled(): Boolean {
        // The enabled flag sits in the same file as the feature values, so getBoolean with this
        // key reads the same value.
        return prefs.getBoolean(KEY_DEV_MODE_ENABLED, false)
    }

    override fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_DEV_MODE_ENABLED, enabled).apply()
    }
}

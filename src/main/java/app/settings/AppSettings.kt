/*
 * Settings contract covering an enabled flag, a token, a key set, the selected key, removal by key
 * and setup against the Application.
 */
package app.settings

import android.app.Application

interface AppSettings {
    fun setEnabled(enabled: Boolean)
    fun setToken(token: String)
    fun setKeys(keys: Set<String>)
    val selectedKey: String?
    fun initialize(application: Application)
    fun remove(key: String)
}

/*
 * Keeps three optional URLs, for the article API, the list API and an icons font, in a private
 * SharedPreferences file. Each getter reads the stored string and returns null when none was set.
 * Setters use apply, so later gets see the value at once while the disk write happens in the
 * background; setting null removes the key.
 */
package app.mirror

import android.content.Context
import android.content.SharedPreferences

class MirrorConfiguration(private val context: Context) {
    companion object {
        private const val PREF_KEY_ARTICLE_API_URL = "URL_ARTICLE_API"
        private const val PREF_KEY_LIST_API_URL = "URL_LIST_API"
        private const val PREF_KEY_ICONS_FONT_URL = "ICONS_FONT_URL"

        private const val PREFERENCES_NAME = "mirror_configuration"
    }

    /**
     * Opened on first property access, not at construction.
     */
    private val sharedPreferences: SharedPreferences by lazy { context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }

    var articleApiUrl: String?
        get() = sharedPreferences.getString(PREF_KEY_ARTICLE_API_URL, null)
        set(value) = sharedPreferences.edit().putString(PREF_KEY_ARTICLE_API_URL, value).apply()

    var listApiUrl: String?
        get() = sharedPreferences.getString(PREF_KEY_LIST_API_URL, null)
        set(value) = sharedPreferences.edit().putString(PREF_KEY_LIST_API_URL, value).apply()

    var iconsFontUrl: String?
        get() = sharedPreferences.getString(PREF_KEY_ICONS_FONT_URL, null)
        set(value) = sharedPreferences.edit().putString(PREF_KEY_ICONS_FONT_URL, value).apply()
}

/*
 * Keeps at most one pending notice message in a private preferences file. add overwrites whatever
 * message is stored, hasMessage checks whether one is present, and consumeMessage reads it and
 * then removes it.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

interface NoticeStorage {
    fun hasMessage(): Boolean
    fun add(message: String)
    fun consumeMessage(): String

    class SharedPrefsNoticeStorage(private val appContext: Context) : NoticeStorage {

        private fun getPreferences(): SharedPreferences = appContext.getSharedPreferences("trinity.mirror.noticecentre.storage", Context.MODE_PRIVATE)

        override fun hasMessage(): Boolean =
            getPreferences().getString("trinity.mirror.noticecentre.storage.message", null) != null

        override fun add(message: String) {
            getPreferences().edit().apply {
                putString("trinity.mirror.noticecentre.storage.message", message)
            }.apply()
        }

        /**
         * Putting null deletes the key, so hasMessage reads false afterwards. With no message
         * stored, the result is the empty-string default.
         */
        override fun consumeMessage(): String {
            val message = getPreferences().getString("trinity.mirror.noticecentre.storage.message", "")!!
            // remove the message
            getPreferences().edit().apply { putString("trinity.mirror.noticecentre.storage.message", null) }.apply()
            return message
        }
    }
}

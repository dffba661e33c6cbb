/*
 * Keeps a counter and a period start timestamp in a private preferences file. reset sets the
 * counter to zero and stores a new start, and countAdd adds one to the counter. Each read goes
 * back to preferences, and writes are applied asynchronously.
 */
package app.launch

import android.content.Context
import android.content.SharedPreferences

class ZalvoLioStore(private val context: Context) {

    /**
     * Looked up again on every access rather than cached.
     */
    private val preferences: SharedPreferences
        get() {
            return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }

    private fun setCount(count: Long) {
        val setEditor = preferences.edit()
        setEditor.putLong(KEY_COUNT, count)
        setEditor.apply()

    }

    val count: Long
        get() {
            return preferences.getLong(KEY_COUNT, 0)
        }

    val startPeriod: Long
        get() {
            return preferences.getLong(KEY_START_PERIOD, 0)
        }

    fun reset(initDate: Long) {
        setCount(0L)
        setStartPeriod(initDate)
    }

    fun setStartPeriod(initDate: Long) {
        val setEditor = preferences.edit()
        setEditor.putLong(KEY_START_PERIOD, initDate)
        setEditor.apply()
    }

    fun countAdd() {
        // Reads the stored count, which is 0 when unset, and writes count + 1, so the first call
        // after reset stores 1.
        setCount(count + 1L)
    }

    companion object {
        private const val PREFERENCES_NAME: String = "metered_paywall_preferences"
        private const val KEY_COUNT: String = "metered_paywall_count"
        private const val KEY_START_PERIOD: String = "metered_paywall_start_period"
    }

}

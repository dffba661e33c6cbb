/*
 * Declares the analytics operations that the tracking accessors depend on: user identity, event
 * logging, standard page parameters and current topic and screen state. Callers see currentScreen
 * as read-only.
 */
package analytics.tracking

import android.os.Bundle
import androidx.annotation.Size
import app.analytics.AnalyticsParams

@Suppress("TooManyFunctions")
interface FirebaseAnalyticsRepository {
    fun setUser(userId: String?, isLoggedIn: Boolean)
    suspend fun createEventData(): AnalyticsParams
    suspend fun trackMainTopicSelection(topicName: String)
    fun trimFirstTag(allTags: String?): String
    fun addStandardParams(stateName: String, data: AnalyticsParams)
    fun logEvent(@Size(min = 1L, max = 40L) name: String, bundle: Bundle?)
    fun setCurrentTopic(topic: String?)
    val flavorName: String?
    val currentScreen: String
}

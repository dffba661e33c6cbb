/*
 * Hands back the given user agent unchanged, and null stays null.
 */
package app.util2

object FirebaseAnalyticsRepository {
    fun getUserAgent(defaultUserAgent: String?): String? = defaultUserAgent
}

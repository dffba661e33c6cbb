package app.util2

/**
 * The user agent that [DeviceInfo] reports: the system's default one, as it is given.
 */
internal object FirebaseAnalyticsRepository {
    fun getUserAgent(defaultUserAgent: String?): String? = defaultUserAgent
}

/*
 * Holds client metadata in mostly nullable, mutable fields that are set after construction, and
 * builds the user-agent string.
 */
package clientinfo

import java.util.Locale

class ClientInfo(
    private val publisher: String
){
    /**
     * Recomputed on each read: publisher "pub" and version "3.1" give "pub-android-3.1", and a
     * null version gives "pub-android-null".
     */
    val userAgent: String
        get() = String.format(
            Locale.UK,
            ANDROID_USER_AGENT_FORMAT,
            publisher,
            version
        )

    var appName: String? = null
    var sessionToken: String? = null

    var buildNumber: Int? = null
    var bundleId: String? = null

    var releaseName: String? = null
    var minVersion: Int? = null
    var version: String? = null

    var deviceId: String? = null
    var platform: String? = null
    var locale: String? = null


    companion object {
        const val ANDROID_USER_AGENT_FORMAT = "%s-android-%s"
    }
}

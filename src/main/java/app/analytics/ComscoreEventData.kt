/*
 * Holds a Bundle of Comscore event fields. Construction seeds it with owner site, application
 * name, a fixed platform and the publishing company, and the setters add the rest. Only putValue
 * is synchronized.
 */
package app.analytics

import android.os.Bundle
import converter.BooleanIntConverter

class ComscoreEventData(
    ownerSite: String,
    applicationName: String
) {
    val data: Bundle = Bundle(8)

    init {
        data.putString("ownerSite", AnalyticsParams.sanitizeValue(ownerSite))
        data.putString("applicationName", AnalyticsParams.sanitizeValue(applicationName))
        data.putString("platform", "NativeApp")
        data.putString("publishingCompany", PUBLISHING_COMPANY)
    }

    @Synchronized fun putValue(key: String, value: String?) {
        data.putString(key, value)
    }
    fun setNativeAppUid(uid: String?) =
            putValue("nativeAppUid", AnalyticsParams.sanitizeValue(uid))
    /**
     * Unlike the other setters, this stores the id without truncation or placeholder, so a null id
     * is stored as null.
     */
    fun setLoginRadiusId(id: String?) =
            putValue("userLoginRadiusId", id)
    fun setPreviousPage(page: String?) =
            putValue("previousPage", AnalyticsParams.sanitizeValue(page))
    fun setUserLoggedIn(loggedIn: Boolean) =
            putValue("userLoggedIn", BooleanIntConverter.convert(loggedIn).toString())

    companion object {
        private const val PUBLISHING_COMPANY = "ACMEPUB"
    }
}

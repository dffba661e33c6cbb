// Stands for the LoginRadius Android SDK's LoginRadiusSDK (SDK not served); social login cannot start here.
package com.loginradius.androidsdk.helper

import android.app.Activity

object LoginRadiusSDK {
    internal var apiKey: String? = null
    internal var siteName: String? = null
    internal var verificationUrl: String? = null
    internal var resetPasswordUrl: String? = null

    @JvmStatic
    fun validate(): Boolean = apiKey != null && siteName != null

    class Initialize {
        fun setApiKey(value: String) { apiKey = value }
        fun setSiteName(value: String) { siteName = value }
        fun setVerificationUrl(value: String) { verificationUrl = value }
        fun setResetPasswordUrl(value: String) { resetPasswordUrl = value }
    }

    class NativeLogin {
        private var appName: String? = null
        fun setRequired(required: Boolean) {}
        fun setSocialAppName(name: String) { appName = name }
        /**
         * The activity and request code are ignored and no login screen opens, so no result ever
         * reaches onActivityResult, whereas the LoginRadius SDK starts its login flow here.
         */
        fun startGoogleNativeLogin(activity: Activity, requestCode: Int) {}
        fun startFacebookNativeLogin(activity: Activity, requestCode: Int) {}
    }

    class WebLogin {
        private var providerName: String? = null
        fun setRequired(required: Boolean) {}
        fun setProvider(name: String) { providerName = name }
        fun startWebLogin(activity: Activity, requestCode: Int) {}
    }
}

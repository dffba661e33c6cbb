/*
 * Describes one call routed through a proxy: the API path, the HTTP method, two flags named
 * withKey and withSecret, and optional JSON params and access token. The companion holds the proxy
 * base URL and builds three fixed requests, and each of them sets both flags to true.
 */
package com.jaltevio.auth.model

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class ProxyNewsApiBody(
    val apiPath: String,
    val apiMethod: String,
    val withKey: Boolean,
    val withSecret: Boolean,
    val params: JsonObject? = null,
    val accessToken: String? = null
) {

    /**
     * baseUrl is a getter, so it reads the system property again on every access and picks up a
     * value set after startup.
     */
    companion object {

        /**
         * The proxy's address, from the system property loginradius.proxy.url when it is set.
         */
        val baseUrl: String get() =
            Uri.parse(System.getProperty("loginradius.proxy.url", "https://proxy.example/loginradius/proxy/v2")).buildUpon().toString()

        /**
         * accountId is placed straight into the path, and the token goes in the accessToken field
         * while params stay null.
         */
        fun deleteAccount(accountId: String, accessToken: String): ProxyNewsApiBody {
            return ProxyNewsApiBody(
                "/identity/v2/manage/account/$accountId",
                "DELETE",
                withKey = true,
                withSecret = true,
                accessToken = accessToken
            )
        }

        /**
         * The refresh token travels only as the refresh_token entry of params, and no access token
         * is set.
         */
        fun refreshAccessToken(refreshToken: String): ProxyNewsApiBody {
            return ProxyNewsApiBody(
                "/identity/v2/manage/account/access_token/refresh",
                "GET",
                withKey = true,
                withSecret = true,
                params = JsonObject().apply { addProperty("refresh_token", refreshToken) })
        }

        /**
         * No params or token are set, so only the path, the method and the two flags are sent.
         */
        fun createSottRequest(): ProxyNewsApiBody {
            return ProxyNewsApiBody(
                "/identity/v2/manage/account/sott",
                "GET",
                withKey = true,
                withSecret = true
            )
        }
    }
}

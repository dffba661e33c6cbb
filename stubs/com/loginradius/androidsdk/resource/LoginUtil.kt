// Stands for the LoginRadius Android SDK's LoginUtil (SDK not served): the access token in private preferences.
package com.loginradius.androidsdk.resource

import android.content.Context

class LoginUtil(context: Context) {
    private val prefs = context.getSharedPreferences("LoginRadius", Context.MODE_PRIVATE)

    fun getAccessToken(): String? = prefs.getString("access_token", null)
    fun setAccessToken(token: String?) { prefs.edit().putString("access_token", token).apply() }
}

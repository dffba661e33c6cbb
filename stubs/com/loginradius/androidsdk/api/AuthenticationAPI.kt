// Stands for the LoginRadius Android SDK's AuthenticationAPI (SDK not served): the called identity calls, sent over HTTP
// to the LoginRadius API at the system property loginradius.api.url; a failure hands on the response body as the message.
package com.loginradius.androidsdk.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.CheckAvailability
import com.loginradius.androidsdk.response.UpdateResponse
import com.loginradius.androidsdk.response.VerifyEmailResponse
import com.loginradius.androidsdk.response.login.LoginData
import com.loginradius.androidsdk.response.password.ForgotPasswordResponse
import com.loginradius.androidsdk.response.register.RegisterResponse
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class AuthenticationAPI {

    fun login(context: Context, params: QueryParams, handler: AsyncHandler<LoginData>) =
        call("POST", "/identity/v2/auth/login", mapOf(), body("email" to params.email, "password" to params.password), handler)

    fun register(params: QueryParams, sott: String, body: JsonObject, handler: AsyncHandler<RegisterResponse>) =
        call("POST", "/identity/v2/auth/register", mapOf("sott" to sott, "verificationurl" to LoginRadiusSDK.verificationUrl), body, handler)

    fun resendEmailVerification(params: QueryParams, body: JsonObject, handler: AsyncHandler<RegisterResponse>) =
        call("PUT", "/identity/v2/auth/register", mapOf("verificationurl" to LoginRadiusSDK.verificationUrl), body, handler)

    fun verifyEmail(params: QueryParams, handler: AsyncHandler<VerifyEmailResponse>) =
        call("GET", "/identity/v2/auth/email", mapOf("verificationtoken" to params.vtoken), null, handler)

    fun forgotPasswordByEmail(params: QueryParams, handler: AsyncHandler<ForgotPasswordResponse>) =
        call("POST", "/identity/v2/auth/password", mapOf("resetpasswordurl" to LoginRadiusSDK.resetPasswordUrl), body("email" to params.email), handler)

    fun resetPasswordByResetToken(params: QueryParams, handler: AsyncHandler<UpdateResponse>) =
        call("PUT", "/identity/v2/auth/password/reset", mapOf(), body("resettoken" to params.resetToken, "password" to params.password), handler)

    fun checkUsernameAvailability(params: QueryParams, handler: AsyncHandler<CheckAvailability>) =
        call("GET", "/identity/v2/auth/username", mapOf("username" to params.username), null, handler)

    fun updateUsername(params: QueryParams, handler: AsyncHandler<UpdateResponse>) =
        call("PUT", "/identity/v2/auth/username", mapOf("access_token" to params.access_token), body("username" to params.username), handler)

    fun readAllUserProfile(params: QueryParams, handler: AsyncHandler<LoginRadiusUltimateUserProfile>) =
        call("GET", "/identity/v2/auth/account", mapOf("access_token" to params.access_token), null, handler)

    private fun body(vararg pairs: Pair<String, String?>) = JsonObject().apply { pairs.forEach { addProperty(it.first, it.second) } }

    private inline fun <reified T> call(method: String, path: String, query: Map<String, String?>, body: JsonObject?, handler: AsyncHandler<T>) {
        val url = (System.getProperty("loginradius.api.url", "https://api.loginradius.com") + path).toHttpUrl().newBuilder()
            .addQueryParameter("apikey", LoginRadiusSDK.apiKey)
            .apply { query.forEach { (k, v) -> if (v != null) addQueryParameter(k, v) } }
            .build()
        val request = Request.Builder().url(url)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
            .build()
        // Each request runs on a new thread, and the handler is called on that thread, whereas the
        // LoginRadius SDK calls back on the main thread.
        Thread {
            val result = try {
                client.newCall(request).execute().use { r ->
                    val text = r.body?.string().orEmpty()
                    if (r.isSuccessful) Result.success(gson.fromJson(text, T::class.java)) else Result.failure(HttpFailure(text, r.code))
                }
            } catch (e: Exception) {
                Result.failure(Throwable(e.message, e))
            }
            result.fold({ handler.onSuccess(it) }, { handler.onFailure(it, (it as? HttpFailure)?.code?.toString() ?: "") })
        }.start()
    }

    private class HttpFailure(message: String, val code: Int) : Throwable(message)

    private companion object {
        val client = OkHttpClient()
        val gson = Gson()
    }
}

/*
 * Retrofit calls for the sign-in proxy and the app-info endpoint: each method takes its full URL
 * through @Url, which replaces the Retrofit base URL for that call, and the other values travel as
 * a JSON body or query parameters.
 */
package com.jaltevio.auth.data.api

import app.auth.model.DeleteAccountResponse
import com.google.gson.annotations.SerializedName
import com.jaltevio.auth.model.ProxyNewsApiBody
import com.loginradius.androidsdk.response.socialinterface.Provider
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls through the sign-in proxy (full URL passed in) and the LoginRadius app-info endpoint.
 */
interface LoginRadiusApi {

    @POST
    suspend fun generateSott(@Url baseUrl: String, @Body body: ProxyNewsApiBody, @Query("siteId") siteId: String): SottResponse

    /**
     * Returns the raw Response, so the caller reads the status and error body itself instead of
     * getting an HttpException, as the other suspend calls do on a non-2xx reply.
     */
    @POST
    suspend fun deleteAccount(@Url baseUrl: String, @Body params: ProxyNewsApiBody, @Query("siteId") siteId: String): Response<DeleteAccountResponse>

    @POST
    suspend fun refreshAccessToken(@Url baseUrl: String, @Body body: ProxyNewsApiBody, @Query("siteId") siteId: String): RefreshTokenResponse

    @GET
    suspend fun socialProviders(@Url url: String, @Query("apikey") apiKey: String): AppInfoResponse
}

data class SottResponse(@SerializedName("Sott") val token: String)

data class RefreshTokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String?
)

data class AppInfoResponse(@SerializedName("SocialSchema") val socialSchema: SocialSchema) {
    data class SocialSchema(@SerializedName("Providers") val providers: List<Provider>)
}

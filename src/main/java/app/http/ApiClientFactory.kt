/*
 * Builds an OkHttpClient with a 10 MiB response cache and two application interceptors. One logs
 * traffic, and the other stamps every request with the app's identity headers from HeadersConfig.
 * Interceptors run in the order they are added, so logging sees each request before the identity
 * headers are added.
 */
package app.http

import java.io.File

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object ApiClientFactory {
    data class HeadersConfig(
        val appVersionCode: Int,
        val appVersionName: String,
        val userAgent: String,
        val isDebug: Boolean
    )

    private fun createHeadersInterceptor(config: HeadersConfig): Interceptor {
        return Interceptor { chain ->
            applyHeaders(config, chain)
        }
    }

    /**
     * header() replaces any existing value of the same name instead of adding a second one.
     */
    private fun applyHeaders(config: HeadersConfig, chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", config.userAgent)
            .header("App-Version-Code", config.appVersionCode.toString())
            .header("App-Version-Name", config.appVersionName)
            .header("App-Platform", "android")
            .build()
        return chain.proceed(request)
    }

    private fun createLoggingInterceptor(isDebug: Boolean): HttpLoggingInterceptor {
        // BODY logs full request and response bodies in debug builds; BASIC logs only request and
        // response lines with sizes.
        return HttpLoggingInterceptor().setLevel(
            if (isDebug) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.BASIC
        )
    }

    fun createClient(
        cacheDir: File,
        headersConfig: HeadersConfig,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(Cache(cacheDir, 10L * 1024 * 1024))
            .addInterceptor(createLoggingInterceptor(headersConfig.isDebug))
            .addInterceptor(createHeadersInterceptor(headersConfig))
            .build()
    }
}

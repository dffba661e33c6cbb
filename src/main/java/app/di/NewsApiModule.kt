/*
 * Creates the NewsApi Retrofit client, taking its base URL from AppInfo and handling JSON with the
 * top-level provideMoshi.
 */
package app.di

import com.jaltevio.news.remote.NewsApi
import app.info.AppInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NewsApiModule {

    fun provideNewsApi(okHttpClient: OkHttpClient, appInfo: AppInfo): NewsApi {
        val builder = createRetrofitBuilder(okHttpClient, appInfo.baseUrl)
        return builder
            .build()
            .create(NewsApi::class.java)
    }

    private fun createRetrofitBuilder(okHttpClient: OkHttpClient,
                                      baseUrl: String): Retrofit.Builder {
        // The unqualified provideMoshi resolves to the top-level function with the content
        // factories, building a new Moshi per client. Retrofit rejects a base URL whose path does
        // not end in a slash.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(provideMoshi()))
            .baseUrl(baseUrl)
    }
}

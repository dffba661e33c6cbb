/*
 * Creates the InstagramApi Retrofit client over the given OkHttpClient and Moshi, so JSON decoding
 * uses whichever Moshi instance the caller supplies.
 */
package app.di

import com.jaltevio.news.data.instagram.InstagramApi
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object InstagramModule {

    fun provideInstagramApi(
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): InstagramApi {
        return createRetrofitBuilder(okHttpClient, moshi)
            .build()
            .create(InstagramApi::class.java)
    }


    private fun createRetrofitBuilder(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit.Builder {
        // The base URL is fixed and ends in a slash, which Retrofit requires for relative endpoint
        // paths to resolve against it.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://graph.facebook.com/")
    }
}

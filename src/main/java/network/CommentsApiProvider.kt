/*
 * Builds the comments API as a Retrofit service with a Moshi JSON converter and a logging OkHttp
 * client, all pointed at a fixed base URL. It can also wrap an existing API instance in a
 * CommentAccessor, which is returned as an ArticleSource. Every provideCommentsApi call creates a
 * fresh Retrofit and OkHttpClient, so nothing is shared between calls.
 */
package network

import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import article.source.ArticleSource
import comments.CommentAccessor

object CommentsApiProvider {

    fun provideCommentsApi(moshi: Moshi): VfCommentsApiV4 {
        return createRetrofit(moshi).create(VfCommentsApiV4::class.java)
    }

    fun createCommentsRepository(vfCommentsApiV4: VfCommentsApiV4): ArticleSource {
        return CommentAccessor(vfCommentsApiV4)
    }

    private fun createRetrofit(moshi: Moshi): Retrofit {
        return Retrofit.Builder()
            .client(createHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://livecomments.viafoura.co")
            .build()
    }

    private fun createHttpClient(): OkHttpClient {
        return okhttp3.OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor())
            .build()
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // BASIC level logs request and response lines with status, size and timing, but no headers
        // or bodies.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
    }
}

/*
 * Retrofit interface for the news backend. Calls taking @Url go to that absolute URL instead of
 * the base URL, while the digest call is relative to the base URL.
 */
package com.jaltevio.news.remote

import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.TopicResponseDto
import com.jaltevio.news.remote.model.WelveRixResponseDto
import com.jaltevio.news.remote.model.ZalvoLioDateResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The news API; most calls take the full URL built from the stored config.
 */
interface NewsApi {
    @GET
    suspend fun getConfig(@Url url: String): ConfigResponseDto

    @GET
    suspend fun getIcons(@Url url: String): ResponseBody

    /**
     * The ETag goes in If-None-Match; wrapping the result in Response lets the caller read a
     * not-modified status with an empty body instead of getting an exception.
     */
    @GET
    suspend fun getTopic(@Header("If-None-Match") eTag: String, @Url url: String): Response<TopicResponseDto>

    @GET
    suspend fun getArticle(@Url url: String): ArticleResponseDto

    /**
     * Also wrapped in Response, so a non-2xx status is returned to the caller rather than thrown.
     */
    @GET("digest")
    suspend fun getWelveRix(@Query("version") version: String, @Query("country") country: String): Response<WelveRixResponseDto>

    @GET
    suspend fun getPaywallDate(@Url url: String): ZalvoLioDateResponseDto

    @GET
    suspend fun getAuthorBio(@Url url: String): AuthorBioResponseDto
}

/*
 * Retrofit call that fetches Instagram's oEmbed data for a post URL, sending the URL and the
 * access token as query parameters.
 */
package com.jaltevio.news.data.instagram

import com.jaltevio.domain.model.content.InstagramEmbedResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface InstagramApi {
    @GET("instagram_oembed")
    suspend fun getEmbed(
        @Query("url") instagramUrl: String,
        @Query("access_token") accessToken: String
    ): InstagramEmbedResponse
}

/*
 * Retrofit interface for the v4 live-comments endpoints, where every annotated call is suspending
 * and scoped by a site id in the path. One call fetches a single container, one posts many
 * container ids to get counts in one request, and one reads the visible count for one container.
 */
package com.jaltevio.comments.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface VfCommentsApiV4 {
    /**
     * The fixed limit=1 stays in the URL, and Retrofit appends container_id as an extra query
     * parameter.
     */
    @GET("/v4/livecomments/{siteId}?limit=1")
    suspend fun getCommentsContainer(
        @Path("siteId") siteId: String,
        @Query("container_id") containerId: String
    ): VfCommentsContainerResponse

    /**
     * The id list is sent as the request body, and the reply is one id-and-count item per
     * container.
     */
    @POST("/v4/livecomments/{siteId}/content-containers/comment-count-and-status/by-container-ids")
    suspend fun getBulkCommentsCount(
        @Path("siteId") siteId: String,
        @Body containerId: List<String>
    ): List<VfBulkCommentsCountResponse>

    @GET("/v4/livecomments/{siteId}/{containerId}/comments/visible/count")
    suspend fun getCommentsCount(
        @Path("siteId") siteId: String,
        @Path("containerId") containerId: String
    ): VfCommentsCountResponse

    suspend fun getArticleCommentCount(
        siteId: String, publicationId: String, articleId: String
    ): Int
}

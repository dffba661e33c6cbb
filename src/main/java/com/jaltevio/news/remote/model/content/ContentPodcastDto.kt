/*
 * Content block for a podcast episode, with a required numeric id and optional title, description,
 * duration, publish date, audio URL and category.
 */
package com.jaltevio.news.remote.model.content

data class ContentPodcastDto(val data: Data) : ArticleContentDto() {
    data class Data(val id: Long, val type: String, val attributes: Attributes)
    data class Attributes(
        val title: String?,
        val description: String?,
        val episodeImage: String?,
        val duration: Int?,
        val publishedDate: String?,
        val podcastUrl: String?,
        val category: String?
    )

    override val type: String
        get() = data.type

    val id: Long
        get() = data.id

    /**
     * The episode image serves as the large image and, through the base default, the small image;
     * there is no template URL.
     */
    override val largeImageUrl: String? get() = data.attributes.episodeImage
}

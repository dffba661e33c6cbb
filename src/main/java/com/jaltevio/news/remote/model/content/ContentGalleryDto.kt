/*
 * Content block for a gallery. Its title, id and the lead image's URL, size, credit and caption
 * are lifted out of the nested data, while included carries the gallery's images.
 */
package com.jaltevio.news.remote.model.content

/**
 * A gallery block; included holds its images.
 */
data class ContentGalleryDto(val data: Data, val included: List<ContentImageDto>?) : ArticleContentDto() {
    data class Data(val id: String?, val type: String, val attributes: Attributes)
    data class Attributes(val title: String?, val leadMedia: ContentImageDto?)

    override val type: String
        get() = data.type

    val id: String?
        get() = data.id

    val title: String?
        get() = data.attributes.title

    /**
     * Every lead-media getter reads through this and yields null when the gallery has no lead
     * image.
     */
    private val leadMedia: ContentImageDto?
        get() = data.attributes.leadMedia

    val leadMediaUrl: String?
        get() = leadMedia?.url

    /**
     * The lead image's template URL, which this block also exposes as its image template below.
     */
    val leadMediaThumbnailUrl: String?
        get() = leadMedia?.data?.links?.templateUrl

    val leadMediaWidth: Int?
        get() = leadMedia?.width

    val leadMediaHeight: Int?
        get() = leadMedia?.height

    val leadMediaCredit: String?
        get() = leadMedia?.imageCredit

    val leadMediaCaption: String?
        get() = leadMedia?.caption

    override val largeImageUrl: String? get() = leadMediaUrl
    override val leadMediaImageTemplateUrl: String? get() = leadMediaThumbnailUrl
}

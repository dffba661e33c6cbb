/*
 * Content block for a video; title, video id, subtype, duration and brand safety are lifted out of
 * the nested data object. Its images come from the lead image or, failing that, the screenshot.
 */
package com.jaltevio.news.remote.model.content

data class ContentVideoDto(val data: Data) : ArticleContentDto() {
    data class Data(val type: String, val attributes: Attributes, val links: Links?)
    data class Attributes(
        val title: String?,
        val videoId: String?,
        val subType: String?,
        val duration: Int?,
        val brandSafety: String?,
        val leadMedia: ContentImageDto?
    )
    data class Links(val url: String?, val screenshotUrl: String?)

    override val type: String
        get() = data.type

    val title: String?
        get() = data.attributes.title

    val videoId: String?
        get() = data.attributes.videoId

    val subType: String?
        get() = data.attributes.subType

    val videoDuration: Int?
        get() = data.attributes.duration

    val brandSafety: String?
        get() = data.attributes.brandSafety

    /**
     * Prefers the lead image URL and falls back to the screenshot: with no lead image but a
     * screenshot link, the screenshot is used as both large and small image.
     */
    override val largeImageUrl: String? get() = data.attributes.leadMedia?.url ?: data.links?.screenshotUrl
    override val leadMediaImageTemplateUrl: String? get() = data.attributes.leadMedia?.leadMediaImageTemplateUrl
}

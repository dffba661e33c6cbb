/*
 * Content block for an image; caption, credit, size and URL are lifted out of the nested data
 * object. Its URL serves as the block's large image and, through the base default, its small
 * image. Its template URL is the lead media template.
 */
package com.jaltevio.news.remote.model.content

data class ContentImageDto(val data: Data) : ArticleContentDto() {
    data class Data(val type: String, val attributes: Attributes, val links: Links)
    data class Attributes(
        val caption: String?,
        val imageCredit: String?,
        val width: Int?,
        val height: Int?
    )
    /**
     * Links is non-null in Data, so an image block cannot be built without a links object, though
     * both URLs inside it may be null.
     */
    data class Links(val url: String?, val templateUrl: String?)

    override val type: String
        get() = data.type

    val caption: String?
        get() = data.attributes.caption

    val imageCredit: String?
        get() = data.attributes.imageCredit

    val width: Int?
        get() = data.attributes.width

    val height: Int?
        get() = data.attributes.height

    val url: String?
        get() = data.links.url

    override val largeImageUrl: String? get() = url
    override val leadMediaImageTemplateUrl: String? get() = data.links.templateUrl
}

/*
 * Content block for a factbox with title, body, optional lead image and sponsorship fields; only
 * the type is lifted out of the nested data object.
 */
package com.jaltevio.news.remote.model.content

data class ContentFactboxDto(val data: Data) : ArticleContentDto() {
    data class Data(val type: String, val attributes: Attributes)
    data class Attributes(
        val title: String?,
        val body: String?,
        val leadMedia: ContentImageDto?,
        val sponsorshipName: String?,
        val sponsorshipUrl: String?,
        val sponsorshipType: String?,
        val commercial: Boolean?
    )

    override val type: String
        get() = data.type
}

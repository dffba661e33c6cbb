/*
 * Content block for an Instagram post; instagramId is never null and turns a missing id into an
 * empty string.
 */
package com.jaltevio.news.remote.model.content

data class ContentInstagramDto(val data: Data) : ArticleContentDto() {
    data class Data(val type: String, val attributes: Attributes)
    data class Attributes(val instagramId: String?)

    override val type: String
        get() = data.type

    val instagramId: String
        get() = data.attributes.instagramId.orEmpty()
}

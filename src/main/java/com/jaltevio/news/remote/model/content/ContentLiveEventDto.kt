/*
 * Content block for a live event, lifting the event URL out of the nested data and attributes
 * objects.
 */
package com.jaltevio.news.remote.model.content

data class ContentLiveEventDto(val data: Data) : ArticleContentDto() {
    data class Data(val type: String, val attributes: Attributes)
    data class Attributes(val url: String?)

    override val type: String
        get() = data.type

    val url: String?
        get() = data.attributes.url
}

/*
 * Content block for an embed; label, title and URL are lifted out of the nested data and
 * attributes objects so callers read them directly.
 */
package com.jaltevio.news.remote.model.content

data class ContentEmbedDto(val data: Data) : ArticleContentDto() {
    data class Data(val type: String, val attributes: Attributes)
    data class Attributes(val label: String?, val title: String?, val url: String?)

    override val type: String
        get() = data.type

    val label: String?
        get() = data.attributes.label

    val title: String?
        get() = data.attributes.title

    val url: String?
        get() = data.attributes.url
}

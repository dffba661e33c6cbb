/*
 * Content block for a text paragraph, lifting its body out of the nested data and attributes
 * objects.
 */
package com.jaltevio.news.remote.model.content

data class ContentParagraphDto(val data: Data) : ArticleContentDto() {
    data class Data(val type: String, val attributes: Attributes)
    data class Attributes(val body: String?)

    override val type: String
        get() = data.type

    val body: String?
        get() = data.attributes.body
}

/*
 * Placeholder block whose type is always the Ignored label, whatever kind string it was built
 * with.
 */
package com.jaltevio.news.remote.model.content

data class ContentIgnoredDto(val data: Data) : ArticleContentDto() {
    constructor(kind: String) : this(Data(kind))

    data class Data(val kind: String)

    override val type: String
        get() = ContentTypeDto.Ignored.type
}

/*
 * Can be built with its own fixed type key, or from an existing content passed on to Content's
 * constructor.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * Content type for the lead row; it copies the article's first content, or has none yet.
 */
class ArticleLeadContent : Content {
    constructor() : super("article-detail-lead")
    constructor(content: Content) : super(content)
}

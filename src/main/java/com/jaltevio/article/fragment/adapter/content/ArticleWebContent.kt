package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * Content type for the row that shows the article as a web page.
 */
class ArticleWebContent : Content("article-detail-web-content")

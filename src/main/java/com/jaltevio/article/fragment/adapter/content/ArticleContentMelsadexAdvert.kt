package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * Content type for the melsadex advert row.
 */
class ArticleContentMelsadexAdvert : Content("article-detail-melsadex-advert")

package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * Content type for the banner advert row.
 */
class ArticleContentBannerAdvert : Content("article-detail-banner-advert")

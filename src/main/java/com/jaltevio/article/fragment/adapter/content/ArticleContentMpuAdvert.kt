package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * Content type for the mpu advert row.
 */
class ArticleContentMpuAdvert : Content("article-detail-mpu-advert")

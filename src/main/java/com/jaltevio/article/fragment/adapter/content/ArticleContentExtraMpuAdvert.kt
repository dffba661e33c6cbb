package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * Content type for the extra-mpu advert row.
 */
class ArticleContentExtraMpuAdvert : Content("article-detail-extra-mpu-advert")

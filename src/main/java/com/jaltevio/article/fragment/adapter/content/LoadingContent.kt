/*
 * Content item marking the loading row in the article.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

class LoadingContent : Content("article-detail-loading")

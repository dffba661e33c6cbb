/*
 * Content item marking the spacing at the bottom of the article.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

class BottomSpacingContent : Content("article-detail-bottom-spacing")

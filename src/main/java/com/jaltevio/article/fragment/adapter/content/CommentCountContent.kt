/*
 * Content item marking where the article's comment count goes.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

class CommentCountContent : Content("article-detail-comments")

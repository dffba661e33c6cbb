/*
 * Content item marking the row with more tags.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

class MoreTagsContent : Content("article-detail-more-tags")

/*
 * Content item marking the spacing after the last paragraph.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

class LastParagraphSpacingContent : Content("article-detail-last-paragraph-spacing")

package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content

/**
 * Content type for the text-to-speech row.
 */
class TextToSpeechContent : Content("article-detail-text-to-speech")

/*
 * Two event kinds in a sealed hierarchy, so a when over them needs no else branch.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

/**
 * What the wrapper delegates hand back to the store: an article loaded by id, or the topic of the
 * articles shown.
 */
sealed class TopicEvent {
    data class ArticleLoaded(val articleUi: ArticleUi) : TopicEvent()
    data class Topic(val topic: com.jaltevio.domain.model.Topic) : TopicEvent()
}

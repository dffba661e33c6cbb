/*
 * Lists the messages the executor sends to the reducer: bootstrap data, loaded contents with a
 * lock flag, and paywall activation, which turns on the web view.
 */
package app.article4

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

sealed class ArticleDetailResult {
    data class BootstrapMessage(
        val articleUi: ArticleUi,
        val topicKey: String,
        val hasActivePaywall: Boolean,
    ) : ArticleDetailResult()

    data class ContentsResult(val contents: List<Content>, val isArticleLocked: Boolean) :
        ArticleDetailResult()

    object PaywallActivated : ArticleDetailResult()
}

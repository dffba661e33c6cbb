/*
 * Turns a tapped link into an app event emitted from a main-dispatcher coroutine; the parsed host
 * and article id choose between an article deep link and the internal browser.
 */
package app.article.ui

import app.util4.DomainChecker
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.util.ArticleUrl

internal object UrlLinkOpenUtil {

    internal fun openLink(
        domainChecker: DomainChecker,
        urlProcessor: ArticleUrl,
        linkUrl: String
    ) {
        // An accepted host with an article id opens the article; an accepted host without one
        // opens the internal browser flagged internal; any other host opens it flagged external.
        if (domainChecker.isAcceptableDomain(urlProcessor.host, true)) {
            if (urlProcessor.hasArticleId()) {
                openDeepLink(linkUrl, urlProcessor)
            } else {
                openInInternalBrowser(linkUrl, false)
            }
        } else {
            openInInternalBrowser(linkUrl, true)
        }
    }

    private fun openDeepLink(url: String, urlProcessor: ArticleUrl) {
        CoroutineScope(Dispatchers.Main).launch {
            EventBus.emit(Event.ArticleDeepLinkClicked(url, urlProcessor.articleId))
        }
    }

    private fun openInInternalBrowser(url: String, externalDomain: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            EventBus.emit(Event.ExternalDeepLinkClicked(url, externalDomain))
        }
    }
}

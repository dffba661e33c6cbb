/*
 * Loads a block's text as HTML into one WebView that belongs to the holder.
 */
package app.article.holder

import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

/**
 * An embedded block of the article: its HTML in a web view.
 */
class ArticleWebEmbeddedContentHolder(
    view: View,
    erasureAdapter: AppComponent
) : ArticleContentHolder(view) {

    /**
     * The web view is created and added once, when the holder is built, and is reused on every
     * bind; the view passed in must be a ViewGroup, or the cast throws.
     */
    private val webView: WebView = WebView(view.context).also { (view as ViewGroup).addView(it) }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        webView.loadDataWithBaseURL(articleUi.onlineContentUrl, content.text.orEmpty(), "text/html", "UTF-8", null)
    }
}

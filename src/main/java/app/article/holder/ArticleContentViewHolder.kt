/*
 * Turns each bound content block into a new WebView filled with the block's HTML, loaded against
 * the article's online URL as the base.
 */
package app.article.holder

import android.webkit.WebView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

/**
 * An Instagram post or a live event in the article: its HTML in a web view.
 */
class ArticleContentViewHolder(
    private val container: LinearLayout,
    articleSingletonEntryPoint: AppComponent,
    lifecycleScope: LifecycleCoroutineScope
) : ArticleContentHolder(container) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // The old views are removed first so that rebinding a recycled holder replaces the web
        // view rather than stacking a second one.
        container.removeAllViews()
        val webView = WebView(container.context)
        container.addView(webView)
        // Instagram HTML takes precedence; without it the block's text is used, and with neither
        // an empty page is loaded.
        val html = content.instagramHtml ?: content.text.orEmpty()
        webView.loadDataWithBaseURL(articleUi.onlineContentUrl, html, "text/html", "UTF-8", null)
    }
}

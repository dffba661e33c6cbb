/*
 * Shows the article's online page in the bound web view when a URL exists and the gate is open,
 * and otherwise shows the no-content view in its place.
 */
package app.article.holder

import android.view.View
import app.article.databinding.ArticleWebviewDetailBinding
import app.util4.FeatureGate
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * The article as its web page, where the content is shown on the web.
 */
class ArticleWebContentHolder(
    private val binding: ArticleWebviewDetailBinding,
    private val networkChecker: FeatureGate
) : ArticleContentHolder(binding.root) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val url = articleUi.onlineContentUrl
        // Both conditions must hold; an empty URL, or a gate that returns false, takes the
        // no-content branch.
        if (!url.isNullOrEmpty() && networkChecker.isEnabled()) {
            binding.noContent.root.visibility = View.GONE
            binding.webView.loadUrl(url)
        } else {
            // The progress bar is hidden only here; on the loading branch it keeps whatever
            // visibility it already had.
            binding.progressBar.visibility = View.GONE
            binding.noContent.root.visibility = View.VISIBLE
        }
    }
}

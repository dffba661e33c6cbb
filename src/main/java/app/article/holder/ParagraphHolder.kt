/*
 * Shows a paragraph's text in a ParagraphContentTypeView and formats it with the component's
 * ArticleMetrics on each bind.
 */
package app.article.holder

import android.view.View
import app.article.ui.ArticleMetrics
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

class ParagraphHolder(itemView: View,
                      articleSingletonEntryPoint: AppComponent) : ArticleContentHolder(itemView) {

    private val paragraphView: ParagraphContentTypeView
    private val linkHandler: ArticleMetrics

    init {
        paragraphView = itemView as ParagraphContentTypeView

        linkHandler = articleSingletonEntryPoint.textSizeProvider
        // Set once at construction, so the same movement method serves every paragraph this holder
        // later binds; the item view must be a ParagraphContentTypeView or the cast above throws.
        paragraphView.movementMethod = articleSingletonEntryPoint.domainChecker
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        paragraphView.setFormattedText(content.text, linkHandler)
    }
}

/*
 * Hands the block and the text size provider to the overflowing content view, which lays the block
 * out itself.
 */
package app.article.holder

import app.inject.OverFlowingContentView
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

/**
 * Paragraphs that flow around an image.
 */
class OverflowingContentViewHolder(
    private val view: OverFlowingContentView,
    private val erasureAdapter: AppComponent
) : ArticleContentHolder(view) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // The cast requires the block to be an OverFlowingContent; any other content type throws
        // ClassCastException.
        view.bindContent(content as OverFlowingContent, erasureAdapter.textSizeProvider)
    }
}

/*
 * Passes the article's comment count to the CommentCountView on every bind; the content block is
 * not used.
 */
package app.article.holder

import androidx.lifecycle.LifecycleCoroutineScope
import article.comments.CommentCountView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

/**
 * The article's comment count, under the body.
 */
class CommentCountViewHolder(
    private val view: CommentCountView,
    adapter: AppComponent,
    lifecycle: LifecycleCoroutineScope
) : ArticleContentHolder(view) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        view.setCount(articleUi.commentsCount)
    }
}

/*
 * Holder for rows that only show their inflated view; binding leaves it unchanged.
 */
package app.article.holder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class PlaceholderViewHolder(itemView: View) : ArticleViewHolder(itemView) {
    override fun bindContent(articleUi: ArticleUi, content: Content) = Unit
}

/*
 * Holds an item view for content this list cannot render; binding leaves the view as it is.
 */
package app.article.holder

import android.view.View
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class UnknownContentHolder(itemView: View?) : ArticleContentHolder(itemView) {

    companion object {
        private val TAG = UnknownContentHolder::class.java.simpleName
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // do nothing
    }
}

/*
 * Base class for the article list's view holders. bind stores the click relay and the AdConfig for
 * the subclass, then passes the item to bindContent.
 */
package app.article.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article4.ArticleEvent
import article.adapter.AdConfig
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import relay.EventRelay

abstract class ArticleContentHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    companion object {
        private val TAG = ArticleContentHolder::class.java.simpleName
    }

    /**
     * Both lateinit fields are set only in bind, so subclasses may read them from bindContent or
     * from later callbacks; reading either before the first bind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var clicks: EventRelay<ArticleEvent>
    protected lateinit var adapterContentCache: AdConfig

    fun bind(clicks: EventRelay<ArticleEvent>,
             adapterContentCache: AdConfig,
             articleUi: ArticleUi,
             content: Content) {
        this.clicks = clicks
        this.adapterContentCache = adapterContentCache
        bindContent(articleUi, content)
    }

    abstract fun bindContent(articleUi: ArticleUi, content: Content)
}

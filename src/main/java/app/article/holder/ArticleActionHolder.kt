/*
 * Binds an article content item into the item view through a DefaultVideoCover. A tap anywhere on
 * the item emits a JwVideoClickedEvent carrying the cover's content.
 */
package app.article.holder

import android.view.View
import app.article4.ArticleEvent
import app.cover.DefaultVideoCover
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

class ArticleActionHolder(itemView: View,
                          articleSingletonEntryPoint: AppComponent) : ArticleContentHolder(itemView), View.OnClickListener {

    private val binder: DefaultVideoCover

    init {
        binder = DefaultVideoCover(itemView!!.context,
                articleSingletonEntryPoint.remoteConfig,
                articleSingletonEntryPoint.flavorConfig.logoRes)
        itemView.setOnClickListener(this)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // The item view must be an ArticleCoverView, or this cast throws ClassCastException on
        // every bind.
        binder.bind(itemView as article.cover.ArticleCoverView, articleUi, content)
    }

    override fun onClick(view: View) {
        clicks.onNext(ArticleEvent.JwVideoClickedEvent(binder.content))
    }
}

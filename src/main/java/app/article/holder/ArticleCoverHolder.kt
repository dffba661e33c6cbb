/*
 * Binds an article item through a GalleryCover and turns a tap anywhere on the item into a
 * GalleryClickedEvent that holds the cover's content.
 */
package app.article.holder

import android.view.View
import app.article4.ArticleEvent
import app.cover.CoverView
import app.cover.GalleryCover
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

class ArticleCoverHolder(itemView: View,
                         articleSingletonEntryPoint: AppComponent) : ArticleContentHolder(itemView), View.OnClickListener {

    private val binder: CoverView

    init {
        itemView.setOnClickListener(this)
        binder = GalleryCover(itemView!!.context,
                articleSingletonEntryPoint.remoteConfig,
                articleSingletonEntryPoint.flavorConfig.logoRes)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // Because the item view is cast to ArticleCoverView on each bind, any other item view type
        // throws ClassCastException here.
        binder.bind(itemView as article.cover.ArticleCoverView, articleUi, content)
    }

    override fun onClick(v: View) {
        clicks.onNext(ArticleEvent.GalleryClickedEvent(binder.content))
    }
}

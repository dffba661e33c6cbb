/*
 * Binds a YouTube block through a YouTubeCover built from the remote config and the flavour logo,
 * and sends a click event carrying the bound content.
 */
package app.article.holder

import android.view.View
import app.article4.ArticleEvent
import app.cover.YouTubeCover
import article.cover.ArticleCoverView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

/**
 * A YouTube video's cover in the article; a tap opens the video.
 */
class YoutubeVideoHolder(itemView: View,
                         articleSingletonEntryPoint: AppComponent) : ArticleContentHolder(itemView), View.OnClickListener {

    /**
     * A single cover binder is made per holder and reused on every bind.
     */
    private val binder: YouTubeCover = YouTubeCover(itemView.context,
            articleSingletonEntryPoint.remoteConfig,
            articleSingletonEntryPoint.flavorConfig.logoRes)

    init {
        // The whole item is the click target, registered once at construction.
        itemView.setOnClickListener(this)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // The cache is set again on every bind, before the bind itself.
        binder.setContentCache(adapterContentCache)
        // The item view must be an ArticleCoverView, or the cast throws.
        binder.bind(itemView as ArticleCoverView, articleUi, content)
    }

    override fun onClick(view: View) {
        // The event carries the content from the binder's most recent bind.
        clicks.onNext(ArticleEvent.YouTubeClickedEvent(binder.content))
    }
}

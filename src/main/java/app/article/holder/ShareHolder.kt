/*
 * Binds an article item through an ImageCover and makes only the share icon clickable, not the
 * whole item. A tap emits a ShareContentClickedEvent built from two string resources read at click
 * time.
 */
package app.article.holder

import android.view.View
import androidx.appcompat.widget.TooltipCompat
import app.article4.ArticleEvent
import app.cover.CoverView
import app.cover.ImageCover
import app.resources.StringResources2 as StringResources
import app.resources.email.EmailResourceIds
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

class ShareHolder(itemView: View, articleSingletonEntryPoint: AppComponent) :
        ArticleContentHolder(itemView), View.OnClickListener {

    private val binder: CoverView

    init {
        val shareView = (itemView as article.cover.ArticleCoverView).getShareIconView()
        shareView.setOnClickListener(this)
        val tooltip: String = itemView.getResources().getString(
                StringResources.article_bottom_toolbar_share_tooltip)
        // TooltipCompat gives the share icon its tooltip on older API levels too, where
        // View.setTooltipText is missing.
        TooltipCompat.setTooltipText(shareView, tooltip)
        binder = ImageCover(itemView!!.context, CoverView.captionConfig,
                articleSingletonEntryPoint.remoteConfig,
                articleSingletonEntryPoint.flavorConfig.logoRes)
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        binder.bind(itemView as article.cover.ArticleCoverView, articleUi, content)
    }

    override fun onClick(v: View) {
        // Both strings come from the clicked view's context at tap time, so they follow the
        // current configuration; the bound content is not part of the event.
        val shareArticleTitle = v.context.resources.getString(StringResources.share_article_title)
        val shareIdType = v.context.resources.getString(EmailResourceIds.share_id_type)
        clicks.onNext(ArticleEvent.ShareContentClickedEvent(shareArticleTitle, shareIdType))
    }
}

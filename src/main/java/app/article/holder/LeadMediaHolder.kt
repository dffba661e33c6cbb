package app.article.holder

import android.view.View
import com.jaltevio.article.fragment.leadmedia.ArticleDetailLeadMediaView
import com.jaltevio.article.fragment.leadmedia.AuthorTimestampController
import com.jaltevio.article.fragment.leadmedia.LeadMediaController
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

class LeadMediaHolder(itemView: View,
                      articleSingletonEntryPoint: AppComponent) : ArticleContentHolder(itemView) {

    private val leadMediaController: LeadMediaController

    /**
     * The item view must be an ArticleDetailLeadMediaView, otherwise both casts throw. The
     * timestamp controller is built first because the lead media controller needs it.
     */
    init {
        val authorTimestampController = AuthorTimestampController(
                itemView!!.context,
                itemView as ArticleDetailLeadMediaView,
                articleSingletonEntryPoint.feedRepository,
                articleSingletonEntryPoint.dataProvider,
                articleSingletonEntryPoint.ioContext,
                articleSingletonEntryPoint.mainContext
        )

        leadMediaController = LeadMediaController(
                itemView.context,
                itemView as ArticleDetailLeadMediaView,
                authorTimestampController,
                articleSingletonEntryPoint.textSizeProvider,
                articleSingletonEntryPoint.remoteConfig
        )
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val leadMediaView = itemView as ArticleDetailLeadMediaView
        // The presenter and relay are set again on each bind, because clicks can change between
        // binds.
        leadMediaView.setPresenterAndClicks(leadMediaController, clicks)
        leadMediaView.bind(articleUi, content)
    }
}

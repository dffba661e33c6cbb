/*
 * Builds one AuthorTimestampController and one LeadMediaPresenter per holder from the app
 * component. On each bind it hands that presenter and the current click relay to the
 * LeadMediaView, then binds the item.
 */
package app.article.holder

import android.view.View
import com.jaltevio.article.fragment.leadmedia.LeadMediaView
import com.jaltevio.article.fragment.leadmedia.AuthorTimestampController
import com.jaltevio.article.fragment.leadmedia.LeadMediaPresenter
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import injection.AppComponent

class LeadMediaHolder(itemView: View,
                      articleSingletonEntryPoint: AppComponent) : ArticleContentHolder(itemView) {

    /**
     * Created once in init and reused for every item this holder binds, so it carries over when
     * the holder is recycled.
     */
    private val leadMediaController: LeadMediaPresenter

    /**
     * The item view must be an LeadMediaView, otherwise both casts throw. The
     * timestamp controller is built first because the lead media controller needs it.
     */
    init {
        val authorTimestampController = AuthorTimestampController(
                itemView!!.context,
                itemView as LeadMediaView,
                articleSingletonEntryPoint.feedRepository,
                articleSingletonEntryPoint.dataProvider,
                articleSingletonEntryPoint.ioContext,
                articleSingletonEntryPoint.mainContext
        )

        leadMediaController = LeadMediaPresenter(
                itemView.context,
                itemView as LeadMediaView,
                authorTimestampController,
                articleSingletonEntryPoint.textSizeProvider,
                articleSingletonEntryPoint.remoteConfig
        )
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        val leadMediaView = itemView as LeadMediaView
        // Handed over on every bind rather than in init, because clicks is set only by bind and
        // may be a different relay each time; the view receives both before its own bind runs.
        leadMediaView.setPresenterAndClicks(leadMediaController, clicks)
        leadMediaView.bind(articleUi, content)
    }
}

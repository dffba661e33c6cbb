/*
 * Wraps an ad view group that arrives ready to show, so binding changes nothing.
 */
package app.article.holder

import android.view.ViewGroup
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class PublisherAdHolder(adView: ViewGroup) : ArticleContentHolder(adView) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // do nothing
    }
}

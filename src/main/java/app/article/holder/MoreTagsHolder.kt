/*
 * Feeds each bound article and the click relay into a single per-holder MoreTagsController, then
 * attaches that controller to the MoreTagsView.
 */
package app.article.holder

import articletags.MoreTagsController
import articletags.MoreTagsView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class MoreTagsHolder(private val moreTagsView: MoreTagsView) : ArticleContentHolder(moreTagsView) {

    private val controller = MoreTagsController()

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        controller.bind(articleUi, moreTagsView, clicks)
        moreTagsView.setController(controller)
    }

}

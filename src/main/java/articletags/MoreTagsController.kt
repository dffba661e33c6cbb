/*
 * Fills a tag view with every article tag except the first and turns tag clicks into
 * MoreTagsClickedEvent on the relay handed to bind. The relay is stored only when tags are shown,
 * so bind must take that path before onTagClicked runs.
 */
package articletags

import app.article4.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import events.EventRelay

class MoreTagsController {

    private lateinit var clicksSubject: EventRelay<ArticleEvent>

    fun bind(articleUi: ArticleUi, moreTagsView: ArticleTagsView, clicks: EventRelay<ArticleEvent>) {
        if (articleUi.tagsList.isEmpty()) moreTagsView.hide()
        else {
            // all tags except the first one
            val tags = articleUi.tagsList.subList(1, articleUi.tagsList.size)
            // With exactly one tag, subList(1, 1) is empty, so the view is hidden here too.
            if (tags.isEmpty()) moreTagsView.hide()
            else {
                moreTagsView.showTags(tags, articleUi.articleStyle)
                if (articleUi.isCommentsEnabled) moreTagsView.hideTopDivider()
                else moreTagsView.showTopDivider()
                moreTagsView.show()
                this.clicksSubject = clicks
            }
        }
    }

    fun onTagClicked(tag: Tag) {
        clicksSubject.onNext(ArticleEvent.MoreTagsClickedEvent(tag))
    }
}

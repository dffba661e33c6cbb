/*
 * Puts a content item's Taboola unit into the holder's container and asks it to fetch its content
 * on each bind.
 */
package app.article.holder

import android.view.ViewGroup
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedItemContent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.TBLClassicUnit

class TaboolaViewHolder(itemContainer: ViewGroup) : ArticleViewHolder(itemContainer) {

    val container: ViewGroup = itemContainer

    override fun bindContent(articleUi: ArticleUi, content: Content) {

        // The cast throws ClassCastException for any other Content type.
        val item: TaboolaFeedItemContent = content as TaboolaFeedItemContent
        val unit: TBLClassicUnit = item.viewUnit

        // Clearing first drops a unit left over from an earlier bind. The unit must have no
        // parent, or addView throws IllegalStateException.
        container.removeAllViews()
        container.addView(unit)

        // Fetch content
        unit.fetchContent()
    }
}

/*
 * Reads the current ArticleContentAdapter's ad count on each call, falling back to 0 otherwise.
 */
package list.scroll

import article.adapter.ArticleContentAdapter
import androidx.recyclerview.widget.RecyclerView

internal class AdapterCountProvider(private val recyclerView: RecyclerView) : Function0<Int> {
    override fun invoke(): Int = (recyclerView.adapter as? ArticleContentAdapter)?.getAdCount() ?: 0
}

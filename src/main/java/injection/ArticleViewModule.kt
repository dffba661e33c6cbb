/*
 * Assembles an ArticleContentPaginator from the caller's text sizes plus view metrics and a
 * typeface provider that it builds itself.
 */
package injection

import android.content.Context
import app.article.layout.ArticleContentPaginator
import app.article.ui.ArticleMetrics
import com.jaltevio.article.fragment.DefaultTypefaceProvider

object ArticleViewModule {

    fun createArticleView(context: Context, textSizeProvider: ArticleMetrics): ArticleContentPaginator {
        // Both helpers are created from the same context and are new on every call.
        val articleViewMetrics = app.article.layout.ArticleViewMetrics(context)
        val typefaceProvider = DefaultTypefaceProvider(context)
        return ArticleContentPaginator(articleViewMetrics, textSizeProvider, typefaceProvider)
    }
}

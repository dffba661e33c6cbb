/*
 * Holder for a plain coloured gap at the bottom of an article. Its view is built in code, not
 * inflated, and binding changes nothing.
 */
package app.article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resource.ids.ColorResources
import app.resources.DimenResources
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * The private constructor means instances come only from Factory.create.
 */
class SpacerViewHolder private constructor(itemView: View) : ArticleViewHolder(itemView) {
    override fun bindContent(articleUi: ArticleUi, content: Content) = Unit

    companion object Factory {
        /**
         * The view is full width, article_bottom_gap pixels high and filled with
         * colorSurfaceVariant.
         */
        private fun createSpacer(context: Context): View {
            val view = View(context)

            val height = context.resources.getDimensionPixelSize(DimenResources.article_bottom_gap)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

            val color = ContextCompat.getColor(context, ColorResources.colorSurfaceVariant)
            view.setBackgroundColor(color)
            return view
        }

        fun create(context: Context) = SpacerViewHolder(createSpacer(context))
    }

}

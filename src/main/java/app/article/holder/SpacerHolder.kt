/*
 * Supplies a fixed-height blank row for the article list. The private constructor forces callers
 * through create, which builds the Space view itself.
 */
package app.article.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import app.resources.DimenResources
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

class SpacerHolder private constructor(itemView: View) : ArticleContentHolder(itemView) {

    companion object {
        fun create(context: Context): SpacerHolder {
            return SpacerHolder(createSpacerView(context))
        }

        private fun createSpacerView(context: Context): View {
            val spacer = Space(context)
            // The height comes from a dimension resource converted to whole pixels, and the width
            // matches the parent, so the gap spans the full width of the list.
            val heightSpacer = context.resources
                .getDimensionPixelSize(DimenResources.article_last_paragraph_spacing_gap)
            val viewParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightSpacer)
            spacer.layoutParams = viewParams
            return spacer
        }
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // do nothing
    }
}

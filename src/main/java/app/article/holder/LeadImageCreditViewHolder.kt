/*
 * Shows the bound content's credit in a plain TextView that the holder builds itself.
 */
package app.article.holder

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content

/**
 * The credit of the article's lead image, under the body.
 */
class LeadImageCreditViewHolder private constructor(private val creditView: TextView) : ArticleContentHolder(creditView) {

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        creditView.text = content.credit
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get a holder, which ensures the
         * view always has RecyclerView layout params.
         */
        fun create(context: Context): LeadImageCreditViewHolder {
            val creditView = TextView(context)
            // Full width and height fitted to the text, as RecyclerView item params.
            creditView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            )
            return LeadImageCreditViewHolder(creditView)
        }
    }
}

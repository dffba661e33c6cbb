/*
 * A frame that inflates its row layout into itself once, at construction, and shows a count as
 * decimal text. For example, a count of 12 is shown as "12".
 */
package article.comments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.article.databinding.CommentCountContentTypeBinding

/**
 * The comment count row under the article.
 */
class CommentCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = CommentCountContentTypeBinding.inflate(LayoutInflater.from(context), this)

    fun setCount(count: Int) {
        binding.textView.text = count.toString()
    }
}

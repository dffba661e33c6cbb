/*
 * Lets a controller fill a tag view and toggle its divider.
 */
package articletags

import com.jaltevio.domain.model.Tag

interface ArticleTagsView {
    fun hideTopDivider()
    fun showTopDivider()
    fun showTags(tags: List<Tag>, articleStyle: String?)
    fun hide()
    fun show()
}

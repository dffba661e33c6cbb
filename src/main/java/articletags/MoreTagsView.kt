/*
 * A vertical LinearLayout that draws tags as Material buttons in the inflated binding's container
 * and serves MoreTagsController as its ArticleTagsView. showTags rebuilds all buttons on each
 * call, and every button sends its clicks to the controller given through setController. hide and
 * show share shownLayoutParams: hide swaps in zero-size RecyclerView params after saving the
 * current ones, and show puts the saved ones back.
 */
package articletags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.RecyclerView
import app.article.databinding.ArticleMoreTagsBinding
import app.colorway.theme.ColorwayResolver
import app.resource.ids.IdResources
import app.resources.StringResources2
import viewext.hide
import viewext.show
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.Tag

class MoreTagsView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ArticleTagsView {

    /**
     * Set through setController, which has to be called before any tag button is clicked.
     */
    private lateinit var moreTagsController: MoreTagsController
    private val styler = ColorwayButtonStyler()
    val isAllCapsEnabled: Boolean
        get() = styler.isAllCaps

    var binding: ArticleMoreTagsBinding

    /**
     * Holds the params that were in place before hide collapsed the view. It is null while the
     * view is shown, so a second hide keeps the first saved value.
     */
    private var shownLayoutParams: ViewGroup.LayoutParams? = null
    
    private fun createTagButton(tag: Tag, colorwayWidgetPainter: ColorwayResolver): MaterialButton {
        // The styler's style attribute goes in as the default style attribute argument.
        return MaterialButton(context, null, getTagButtonStyle(colorwayWidgetPainter)).apply {
            // Every tag button gets this same id.
            id = IdResources.btnArticleDetailTag
            text = tag.name
            isAllCaps = isAllCapsEnabled
            setOnClickListener {
                moreTagsController.onTagClicked(tag)
            }
            TooltipCompat.setTooltipText(
                this,
                this@MoreTagsView.resources.getString(StringResources2.article_lead_media_tag_tooltip)
            )
        }
    }
    
    override fun showTags(tags: List<Tag>, articleStyle: String?) {
        // A null article style is resolved as an empty string.
        val colorwayWidgetPainter = ColorwayResolver(articleStyle.orEmpty())

        with(binding.tagsContainer) {
            // Clearing first stops repeated showTags calls from stacking old buttons.
            removeAllViews()

            for (tag in tags) {
                addView(createTagButton(tag, colorwayWidgetPainter))
            }
        }
    }

    override fun hide() {
        // collapse the view to zero size
        // Before the list has given this view its params, the list's default ones are kept.
        if (shownLayoutParams == null) {
            // A view with no params yet saves wrap-content RecyclerView params, so show still has
            // something to restore.
            shownLayoutParams = layoutParams
                ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Zero width, height and margins leave no gap in the list while the view stays attached.
        layoutParams = RecyclerView.LayoutParams(0, 0)
            .apply { setMargins(0, 0, 0, 0) }
    }

    fun setController(moreTagsController: MoreTagsController) {
        this.moreTagsController = moreTagsController
    }

    override fun hideTopDivider() {
        binding.divArticleMoreTop.hide()
    }

    override fun showTopDivider() {
        binding.divArticleMoreTop.show()
    }

    init {
        // Inflates the layout into this view, which acts as the parent.
        binding = ArticleMoreTagsBinding.inflate(LayoutInflater.from(context), this)

        // arrange our child views vertically
        orientation = LinearLayout.VERTICAL
    }

    fun getTagButtonStyle(colorwayWidgetPainter: ColorwayResolver): Int =
        styler.styleFor(colorwayWidgetPainter)

    /**
     * Shows this view and restores the layout params that hide replaced.
     */
    override fun show() {
        shownLayoutParams?.let { layoutParams = it }
        // Clearing the saved params lets the next hide record fresh ones.
        shownLayoutParams = null
        visibility = View.VISIBLE
    }
}

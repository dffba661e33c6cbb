/*
 * Builds puzzle teaser cards in two forms that differ only in the call to action, a button or a
 * text label, chosen once at construction. bind fills the headline and tag, and sets the same text
 * on both play controls. It adds a lock icon when the model is locked, and it loads the cover by
 * URL or shows the placeholder when the URL is empty. playClicks exposes taps on the play button.
 */
package teaser2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.resource.R_drawable
import app.resource.R_string
import app.ui.binding4.PuzzleTeaserBinding
import app.view.clicks
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.flow.Flow
import ui.ImageLoader

object PuzzleTeaserViewFactory {
    fun createTextTeaser(context: Context, emptyPlaceHolder: Drawable) = PuzzleTeaserView(context, emptyPlaceHolder, false)

    fun createButtonTeaser(context: Context, emptyPlaceHolder: Drawable) = PuzzleTeaserView(context, emptyPlaceHolder, true)
}

class PuzzleTeaserView(
    context: Context,
    private val emptyPlaceHolder: Drawable,
    private val withButton: Boolean,
) : MaterialCardView(context), TeaserView2 {

    /**
     * Inflating with attachToParent true adds the layout as this card's child, so the card itself
     * is the root that callers place in a list.
     */
    private val binding = PuzzleTeaserBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Exactly one of the two play controls is visible. bind still sets both, so the form
        // chosen here is the only thing that differs.
        binding.playButton.isVisible = withButton
        binding.playText.isVisible = !withButton
    }

    override fun bind(model: TeaserModelMapper.PuzzleModel) {
        binding.headline.text = model.headline
        binding.tag.text = model.tag
        val play = context.getString(R_string.puzzle_teaser_play)
        // Zero means no icon for both setIconResource and the compound drawable call, so an
        // unlocked bind clears a lock left over from an earlier bind of a recycled card.
        val lock = if (model.isLocked) R_drawable.ic_locked else 0
        binding.playButton.text = play
        binding.playButton.setIconResource(lock)
        binding.playText.text = play
        binding.playText.setCompoundDrawablesRelativeWithIntrinsicBounds(lock, 0, 0, 0)
        // An empty URL skips the image loader entirely and sets the placeholder directly.
        if (model.imageUrl.isEmpty()) {
            binding.cover.setImageDrawable(emptyPlaceHolder)
        } else {
            ImageLoader.with(context).load(model.imageUrl).placeholder(emptyPlaceHolder).into(binding.cover)
        }
    }

    /**
     * Each read builds a fresh flow from the play button's clicks.
     */
    override val playClicks: Flow<Unit>
        get() = binding.playButton.clicks()
}

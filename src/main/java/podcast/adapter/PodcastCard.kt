package podcast.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.databinding.PodcastCardBinding
import app.media.FeedItem as PodcastModel
import app.resource.ids.ColorResources
import app.resource.ids.StyleResourceIds
import app.view.clicks
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.flow.Flow
import app.podcast.res.DimenIds
import app.podcast.res.DrawableIds
import app.podcast.res.StringIds
import ui.ImageLoader

class PodcastCard(
    context: Context,
    attrs: AttributeSet?,
    @DrawableRes
    private val placeholderRes: Int,
) :
    MaterialCardView(context, attrs) {

    var binding: PodcastCardBinding
    private var playIcon: Drawable? = null
    private var pauseIcon: Drawable? = null
    private var teaserBackground: Drawable? = null
    private var model: PodcastModel.PodcastItem? = null

    companion object VisibilityHelper {
        // sets view's visibility with INVISIBLE
        private fun setInvisible(view: View?) {
            // Callers must pass a bound view; null throws NullPointerException.
            view!!.visibility = View.INVISIBLE
        }

        // sets view's visibility to GONE
        private fun setGone(view: View?) {
            view!!.visibility = View.GONE
        }

        // sets view's visibility with VISIBLE
        private fun setVisible(view: View?) {
            view!!.visibility = View.VISIBLE
        }
    }

    init {
        // Attaching to this card makes the inflated layout its child.
        binding = PodcastCardBinding.inflate(LayoutInflater.from(context), this, true)
        loadIcons(context)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            val smallGap = context.resources.getDimensionPixelSize(DimenIds.trinity_mirror_gap_small)
            val miniGap = context.resources.getDimensionPixelSize(DimenIds.trinity_mirror_gap_mini)
            setMargins(smallGap,
                miniGap,
                smallGap,
                miniGap
            )
        }
        // Compat padding reserves room for the card shadow inside the margins set above.
        useCompatPadding = true
        setupUi(context)
    }

    private fun loadIcons(context: Context) {
        playIcon = AppCompatResources.getDrawable(context, DrawableIds.ic_play_arrow)
        pauseIcon = AppCompatResources.getDrawable(context, DrawableIds.ic_pause_small)
    }

    /**
     * 1. If the title is empty hide the header
     * 2. If the title parameter has a value display it in the header
     * @param title
     */
    private fun setTitle(title: String?) {
        // An empty title hides the header and a non-empty one shows it again, so a recycled card
        // that once had an empty title shows the new title.
        if (TextUtils.isEmpty(title)) {
            setGone(binding.title)
        } else {
            setVisible(binding.title)
            binding.title.text = title
        }
    }

    /**
     * 1. If the description is empty hide the description area
     * 2. If description parameter has a value display it in the description area
     * @param description
     */
    private fun setDescription(description: String?) {
        if (TextUtils.isEmpty(description)) {
            setGone(binding.description)
        } else {
            setVisible(binding.description)
            binding.description.text = description
        }
    }

    /**
     * Just display the subheading
     * @param subheading
     */
    private fun setSubheading(subheading: String?) {
        binding.subheading.text = subheading
    }

    /**
     * Just display the publisher's name
     * @param publisherName
     */
    private fun setPublisher(publisherName: String?) {
        setVisible(binding.publisher)
        binding.publisher.text = publisherName
    }

    /**
     * Just display the play/pause podcast button
     * @param mediaStatus
     */
    private fun updatePlayButton(mediaStatus: Int) {
        // A status of 0 shows Play; every other value shows Pause.
        if (mediaStatus == 0) {
            binding.btnPodcastMedia.text = context.resources.getString(StringIds.label_play)
            // The icon goes in the end slot, so it follows the text in both layout directions.
            binding.btnPodcastMedia.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                playIcon,
                null
            )
        } else {
            binding.btnPodcastMedia.text = context.resources.getString(StringIds.label_pause)
            binding.btnPodcastMedia.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                pauseIcon,
                null
            )
        }
    }

    /**
     * Shows the type label with the given prefix, or makes it invisible when the prefix is empty
     * @param prefix
     */
    private fun setTypeLabel(prefix: String?) {
        if (TextUtils.isEmpty(prefix)) {
           // INVISIBLE keeps the label's space, so the layout does not shift between tagged and
           // untagged rows.
           setInvisible(binding.typeLabel)
        } else {
            setVisible(binding.typeLabel)
            binding.typeLabel.text = prefix
        }
    }

    /**
     * Sets the teaser text size
     * @param context
     */
    private fun setupTeaserSize(context: Context) {
        TextViewCompat.setTextAppearance(
            binding.subheading,
            StyleResourceIds.TextAppearance_Subtitle2
        )

        // Created once and shared as both the pre-load image and the loader placeholder.
        teaserBackground = ColorDrawable(ContextCompat.getColor(context, ColorResources.colorSurfaceVariant))
    }

    /**
     * Set the colors for the model
     * @param context
     */
    private fun setupTeaserType(context: Context) {
        TextViewCompat.setTextAppearance(
            binding.typeLabel,
            StyleResourceIds.Text_Body2_Tag
        )
        binding.root.setBackgroundColor(Color.TRANSPARENT)
        binding.divider.setBackgroundColor(
            ContextCompat.getColor(
                context,
                ColorResources.colorDivider
            )
        )
    }

    /**
     * Runs once from init; styling applied here is not redone per bind.
     */
    private fun setupUi(context: Context) {
        setupTeaserSize(context)
        setupTeaserType(context)
    }

    /**
     * Binds the podcast item to the card views
     */
    fun bind(viewModel: PodcastModel.PodcastItem) {
        // Kept for later use; bind itself reads only the argument.
        model = viewModel

        setSubheading(viewModel.headline)
        setPublisher(viewModel.leadText)
        setTypeLabel(viewModel.tag)
        loadImage(viewModel.imageUrl)
        // The flag field feeds the description area, and the duration field feeds the title.
        setDescription(viewModel.flag)
        setTitle(viewModel.duration)
        binding.dateTime.text = viewModel.dateTime
        updatePlayButton(viewModel.mediaStatus)
    }

    /**
     * Displays the placeholder image if the image url is empty, otherwise loads the image
     * @param imageUrl
     */
    fun loadImage(imageUrl: String?) {
        // Null and empty both show the flavor placeholder on the surface-variant background.
        if (TextUtils.isEmpty(imageUrl)) {
            binding.image.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    placeholderRes
                )
            )
            binding.image.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.colorSurfaceVariant
                )
            )
            binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            // The background is cleared so a placeholder background from an earlier bind does not
            // stay on a recycled card.
            binding.image.setImageDrawable(teaserBackground)
            binding.image.background = null
            binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.with(context)
                .load(imageUrl)
                .placeholder(teaserBackground)
                .into(binding.image)
        }
    }

    fun getMediaClicks(): Flow<Unit> {
        return binding.btnPodcastMedia.clicks()
    }
}

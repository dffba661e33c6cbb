/*
 * Binds one gallery image item to its list row: the description, an optional credit line, and the
 * image loaded by URL with a sized placeholder. The constructor reads two margins from resources
 * and wires the click handler, which reports the holder's current adapter position. bind shows or
 * hides the credit line and adjusts the description's bottom margin to match, so a recycled row
 * does not keep the margin from an earlier item.
 */
package com.jaltevio.gallery.list

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gallery.binding.ListItemPhotoGalleryBinding
import app.photogallery.PhotoGalleryStrings
import app.resource.ids.ColorResources
import app.resource.ids.DimenResources
import com.jaltevio.domain.model.ImageContentType
import corners.CornerType
import image.PlaceholderProvider
import ui.ImageLoader

class GalleryImageViewHolder(
    private val binding: ListItemPhotoGalleryBinding,
    galleryClickListener: GalleryClickListener?,
    private val placeholderProvider: PlaceholderProvider,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both margins are read from dimension resources and truncated to whole pixels.
     */
    private val extraLargeMargin: Int
    private val smallMargin: Int

    init {
        val resources = itemView.context.resources
        extraLargeMargin = resources.getDimension(DimenResources.viewMarginExtraLarge).toInt()
        smallMargin = resources.getDimension(DimenResources.viewMarginSmall).toInt()
        // With a null listener the image gets no click handler.
        if (galleryClickListener != null) {
            binding.image.setOnClickListener { view ->
                onItemClicked(
                    this,
                    galleryClickListener,
                    view
                )
            }
        }
        placeholderProvider.bindPlaceholder(tag, itemView)
    }

    private fun addExtraBottomMargin() {
        val params = binding.description.layoutParams as ViewGroup.MarginLayoutParams
        val bottomMargin = params.bottomMargin
        // Only add the extra margin if it hasn't been added already
        if (bottomMargin == smallMargin) {
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                bottomMargin + extraLargeMargin
            )
        }
    }

    private fun resetBottomMargin() {
        val params = binding.description.layoutParams as ViewGroup.MarginLayoutParams
        val bottomMargin = params.bottomMargin
        // Undoes addExtraBottomMargin by restoring smallMargin when an item with credits is bound.
        if (bottomMargin != smallMargin) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, smallMargin)
        }
    }

    private fun createPlaceholder(imageWidth: Int, imageHeight: Int): Drawable? {
        val context = binding.image.context
        // Passes the item's width and height, a dark surface colour and no corners, so the
        // placeholder is sized to the image.
        return placeholderProvider.createPlaceholder(
            context,
            tag,
            imageWidth,
            imageHeight,
            ColorResources.colorSurfaceDark,
            CornerType.NoCorners,
            0f
        )
    }

    fun bind(item: ImageContentType) {
        binding.description.text = item.description
        // A null or empty credit hides the credit line and widens the space below the description
        // instead.
        if (TextUtils.isEmpty(item.imageCredit)) {
            addExtraBottomMargin()
            binding.credits.visibility = View.GONE
        } else {
            val credits = binding.credits.resources
                .getString(PhotoGalleryStrings.gallery_image_credits, item.imageCredit)
            resetBottomMargin()
            binding.credits.visibility = View.VISIBLE
            binding.credits.text = credits
        }
        ImageLoader.with(binding.image.context)
            .s(item.url)
            .U(createPlaceholder(item.width, item.height))
            .H0()
            .v0(binding.image)
        // Tags the image view with the URL just requested for it.
        binding.image.tag = item.url
    }

    companion object {
        private val tag = GalleryImageViewHolder::class.java.simpleName
        private fun onItemClicked(
            holder: GalleryImageViewHolder,
            listener: GalleryClickListener,
            view: View
        ) {
            // The position is read at click time, so it reflects where the row is now rather than
            // where it was created.
            listener.onItemClick(view, holder.bindingAdapterPosition)
        }
    }
}

/*
 * Backs a RecyclerView with a list of ImageContentType items, each shown by a
 * GalleryImageViewHolder built from an inflated photo list item. setItems replaces the whole list
 * and triggers a full rebind, and onBindViewHolder then hands the item at each position to its
 * holder. Every position reports the same view type, so onCreateViewHolder only ever builds image
 * holders.
 */
package com.jaltevio.gallery.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gallery.binding.ListItemPhotoGalleryBinding
import com.jaltevio.domain.model.ImageContentType
import image.PlaceholderProvider

class GalleryAdapter(
    private val clickListener: GalleryClickListener,
    private val placeholderProvider: PlaceholderProvider
) : RecyclerView.Adapter<GalleryImageViewHolder>() {

    /**
     * Owned by the adapter and changed only through setItems.
     */
    private val items: MutableList<ImageContentType> = ArrayList()

    override fun onBindViewHolder(holder: GalleryImageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryImageViewHolder {
        return when (viewType) {
            IMAGE_VIEW_TYPE -> {
                val binding = ListItemPhotoGalleryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GalleryImageViewHolder(binding, clickListener, placeholderProvider)
            }
            else -> {
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    /**
     * Replaces rather than appends, so passing an empty list leaves the gallery empty.
     */
    fun setItems(galleryItems: kotlin.collections.i_2<ImageContentType>) {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.addAll(galleryItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return IMAGE_VIEW_TYPE
    }

    companion object {
        private const val IMAGE_VIEW_TYPE = 1
    }
}

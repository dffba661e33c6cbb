/*
 * Detail-pager page showing one image: the image comes from the arguments Factory sets, Glide
 * loads it into the zoomable view, and zoom changes from that view come back here and go to the
 * VisibilityListener.
 */
package com.jaltevio.gallery.detail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.gallery.binding.GalleryImageBinding
import app.photogallery.PhotoGalleryLayouts
import app.ui.extensions.viewBinding
import com.bumptech.glide.Glide
import com.jaltevio.domain.model.ImageContentType

/**
 * One zoomable photo of the detail pager; zoom changes go to the pager's host.
 */
class PhotoGalleryPageFragment : BaseFragment(PhotoGalleryLayouts.fragment_photo_gallery_page), ZoomChangeListener {
    private val binding by viewBinding(GalleryImageBinding::bind)
    private var visibilityListener: VisibilityListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Factory's listener lives only on this instance; a fragment the system recreates has
        // none, so the parent fragment is used when it implements VisibilityListener.
        if (visibilityListener == null) visibilityListener = parentFragment as? VisibilityListener
        // Factory always puts the image, so the !! fails only for a page made without it.
        val image: ImageContentType = requireArguments().getParcelable(ARG_IMAGE)!!
        binding.image.contentDescription = image.altText
        binding.image.onZoomChangedListener = this
        Glide.with(this).load(image.url).into(binding.image)
    }

    override fun onZoomChanged(zoom: Float) {
        // Dropped when no listener was found.
        visibilityListener?.onScaleChanged(zoom)
    }

    class Factory {
        fun create(image: ImageContentType, visibilityListener: VisibilityListener): Fragment =
            PhotoGalleryPageFragment().apply {
                arguments = bundleOf(ARG_IMAGE to image)
                this.visibilityListener = visibilityListener
            }
    }

    companion object {
        private const val ARG_IMAGE = "image"
        val factory = Factory()
    }
}

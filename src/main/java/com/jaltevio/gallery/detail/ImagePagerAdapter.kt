/*
 * Feeds a ViewPager2 one fragment per image, building each page through PhotoGalleryPageFragment's
 * factory with the shared visibility listener; the page count is the list size.
 */
package com.jaltevio.gallery.detail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltevio.domain.model.ImageContentType

class ImagePagerAdapter(
    fm: Fragment,
    private val imagesList: List<ImageContentType>,
    private val visibilityListener: VisibilityListener,
) : FragmentStateAdapter(fm) {
    override fun createFragment(position: Int): Fragment =
        PhotoGalleryPageFragment.factory.create(imagesList[position], visibilityListener)

    override fun getItemCount(): Int = imagesList.size
}

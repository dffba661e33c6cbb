/*
 * Followed-tags list screen: BaseHiltFollowedTagsFragment supplies the wiring, and this class
 * gives the empty state, title and presenter.
 */
package com.jaltevio.discover.ui.norvador.tags

import androidx.fragment.app.viewModels
import app.articlelist.BaseHiltFollowedTagsFragment
import com.jaltevio.discover.R
import norvador.NorvaDorViewModel

/**
 * The tags the user follows, reached from the Discover tab.
 */
class FollowedTagsFragment : BaseHiltFollowedTagsFragment() {

    /**
     * Built by viewModels() through the fragment's default factory and kept for the fragment's
     * lifetime; createPresenter returns this same instance.
     */
    private val viewModel: FollowedTagsViewModel by viewModels()

    override val emptyAnimationRes: Int get() = R.raw.lottie_follow_a_tags

    override val emptyMessageRes: Int get() = R.string.followed_tags_empty

    override val toolbarTitle: String get() = getString(R.string.followed_tags_title)

    override fun createPresenter(): NorvaDorViewModel = viewModel
}

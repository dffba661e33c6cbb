/*
 * Followed-authors list screen built on NorvaDorFragment, with its own Hilt wiring: a lazily made
 * FragmentComponentManager supplies the component, onAttach injects through
 * FollowedAuthorsInjector, and the default view model factory is Hilt's wrapper, which
 * viewModels() uses to build FollowedAuthorsViewModel. The empty-state animation, message and
 * toolbar title come from resources.
 */
package com.jaltevio.discover.ui.norvador.authors

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.jaltevio.discover.R
import dagger.hilt.android.internal.managers.FragmentComponentManager
import hiltinternal.GeneratedComponentOwner
import hiltviewmodel.HiltViewModelFactories
import norvador.NorvaDorFragment
import norvador.NorvaDorViewModel

/**
 * The authors the user follows, reached from the Discover tab.
 */
class FollowedAuthorsFragment : NorvaDorFragment(), GeneratedComponentOwner {

    private val componentManager by lazy { FragmentComponentManager(this) }

    private val viewModel: FollowedAuthorsViewModel by viewModels()

    override val emptyAnimationRes: Int get() = R.raw.lottie_follow_a_tags

    override val emptyMessageRes: Int get() = R.string.followed_authors_empty

    /**
     * getString throws IllegalStateException when the fragment is not attached.
     */
    override val toolbarTitle: String get() = getString(R.string.followed_authors_title)

    override fun createPresenter(): NorvaDorViewModel = viewModel

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (generatedComponent() as FollowedAuthorsInjector).injectFollowedAuthorsFragment(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactories.getViewModelFactory(this, super.defaultViewModelProviderFactory)
}

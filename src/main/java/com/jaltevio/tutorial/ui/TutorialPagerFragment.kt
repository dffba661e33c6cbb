/*
 * Shows a swipeable tutorial of three pages with tab indicators, a skip button and a next button.
 * Both buttons end in finish, which reads the session. A logged-in user gets an empty fragment
 * result and this screen is popped; anyone else is sent on to registration. The click flows are
 * collected in the view's lifecycle scope, so they stop when the view is destroyed.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import auth.SessionManager2
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltevio.tutorial.R
import app.tutorial.TutorialPagerBinding as TutorialPagerFragmentBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.extensions.viewBinding
import viewflow.clicks

/**
 * The tutorial pages; after the last one a signed-out user is led to registration, anyone else
 * closes the tutorial with the "tutorial_request" result.
 */
class TutorialPagerFragment : Hilt_TutorialPagerFragment(R.layout.tutorial_pager_fragment) {

    /**
     * Must be set before either button can call finish, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager2

    private val binding by viewBinding { TutorialPagerFragmentBinding.bind(it) }

    /**
     * These are constructor references, so each page is a new fragment whenever the adapter asks
     * for one.
     */
    private val pages: List<() -> Fragment> = listOf(::WelcomeFragment, ::DiscoverFragment2, ::TapATagFragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            pager.adapter = object : FragmentStateAdapter(this@TutorialPagerFragment) {
                override fun getItemCount(): Int = pages.size
                override fun createFragment(position: Int): Fragment = pages[position]()
            }
            // The configure callback is empty, so tabs get no text or icon and only follow the
            // pager's position.
            TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
            skipButton.clicks().onEach { finish() }.launchIn(viewLifecycleOwner.lifecycleScope)
            nextButton.clicks().onEach {
                // With three pages, next on item 0 or 1 moves on one page; on item 2 it finishes
                // instead.
                if (pager.currentItem < pages.size - 1) pager.currentItem += 1 else finish()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun finish() {
        if (sessionManager.isLoggedIn()) {
            setFragmentResult("tutorial_request", bundleOf())
            findNavController().popBackStack()
        } else {
            findNavController().navigate(TutorialFragmentDirections.toRegistration())
        }
    }
}

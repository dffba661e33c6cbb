package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltevio.tutorial.R
import com.jaltevio.tutorial.databinding.TutorialWelcomeFragmentBinding
import lottietint.OutlineItem
import lottietint.RangeOutlineItem
import uiextensions.tintLottie
import app.ui.extensions.viewBinding

/**
 * First tutorial page; plays the welcome animation with tinted layers.
 */
class WelcomeFragment : Fragment(R.layout.tutorial_welcome_fragment) {
    private val binding by viewBinding { TutorialWelcomeFragmentBinding.bind(it) }

    /* Layers of the animation to tint: whole groups first, then layer ranges. */
    private fun prepareLottieTinting() =
        listOf(
            /* Topic icon */
            OutlineItem("PoliticsTopic Outlines", group = "**", fill = "Fill 1"),
            /* Selector icon */
            OutlineItem("Selector Outlines", group = "**", fill = "Fill 1")
        ) to listOf(
            RangeOutlineItem("NavigationBar Outlines", "Group", "Fill 1", 36..45),
            RangeOutlineItem("NavigationBar Outlines", "Group", "Fill 1", 1..35, true)
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.lavTutorialWelcome.tintLottie(R.raw.lottie_tutorial_welcome) { prepareLottieTinting() }
    }
}

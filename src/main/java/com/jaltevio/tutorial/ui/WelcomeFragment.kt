/*
 * Shows the welcome step of the tutorial as a Lottie animation and passes tintLottie a lambda that
 * describes the layers to recolour. The pair the lambda returns lists the topic and selector
 * layers by name, group and fill, then the navigation bar layers with inclusive index ranges.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltevio.tutorial.R
import app.tutorial.TutorialWelcomeBinding as TutorialWelcomeFragmentBinding
import tinting.KeyPathParams as OutlineItem
import tinting.KeyPathRangeParams as RangeOutlineItem
import app.ui.extensions.tintLottie
import app.ui.extensions.viewBinding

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
        // The NavigationBar ranges 1..35 and 36..45 cover 1..45 with no overlap, and only the
        // lower range carries the true flag.
        binding.animationView.tintLottie(R.raw.lottie_tutorial_welcome) { prepareLottieTinting() }
    }
}

/*
 * Shows the tutorial step about tapping tags as a Lottie animation, tinted in the same way as the
 * other tutorial steps. onViewCreated hands tintLottie the follow-tags animation and a lambda.
 * That lambda returns whole-layer entries first, then entries that also carry an inclusive index
 * range.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltevio.tutorial.R
import app.tutorial.TutorialTapATagBinding as TutorialTapATagFragmentBinding
import tinting.KeyPathParams as OutlineItem
import tinting.KeyPathRangeParams as RangeOutlineItem
import app.ui.extensions.tintLottie
import app.ui.extensions.viewBinding

class TapATagFragment : Fragment(R.layout.tutorial_tap_a_tag_fragment) {
    private val binding by viewBinding { TutorialTapATagFragmentBinding.bind(it) }

    /* Layers of the animation to tint: whole groups first, then layer ranges. */
    private fun prepareLottieTinting() =
        listOf(
            OutlineItem("TagSelected Outlines", "**", "Fill 1"),
            OutlineItem("Tag Outlines", "**", "Fill 1"),
            OutlineItem("appbarstatusbartags Outlines", "Group 1", "Fill 1"),
            OutlineItem("appbarstatusbartags Outlines", "Group 16", "Fill 1"),
            OutlineItem("appbarstatusbar Outlines", "Group 19", "Fill 1")
        ) to listOf(
            /* Tick icon */
            RangeOutlineItem("Tick Outlines", "Group", "Fill 1", 2..4),
            RangeOutlineItem("NewTag Outlines", "Group", "Fill 1", 3..12),
            RangeOutlineItem("TagList Outlines", "Group", "Fill 1", 9..55)
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The appbarstatusbartags layer is listed twice, once for Group 1 and once for Group 16,
        // so each group gets its own entry. The TagList range 9..55 spans 47 indices.
        binding.animationView.tintLottie(R.raw.lottie_follow_a_tags) { prepareLottieTinting() }
    }
}

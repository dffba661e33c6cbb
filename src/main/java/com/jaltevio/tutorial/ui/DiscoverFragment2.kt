/*
 * Shows the discover step of the tutorial as a Lottie animation and tells tintLottie which layers
 * to recolour. Fragment inflates the layout named in the constructor, and binding wraps its views.
 * onViewCreated passes the raw animation to tintLottie together with a lambda that builds the
 * tinting description. That lambda returns a Pair: the first list names layers by name, group and
 * fill, and the second list adds an inclusive index range to each entry.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltevio.tutorial.R
import app.tutorial.TutorialDiscoverBinding as TutorialDiscoverFragmentBinding
import tinting.KeyPathParams as OutlineItem
import tinting.KeyPathRangeParams as RangeOutlineItem
import app.ui.extensions.tintLottie
import app.ui.extensions.viewBinding

/**
 * Fragment inflates the layout resource passed to its constructor by itself, so this class does
 * not override onCreateView.
 */
class DiscoverFragment2 : Fragment(R.layout.tutorial_discover_fragment) {
    private val binding by viewBinding { TutorialDiscoverFragmentBinding.bind(it) }

    /* Layers of the animation to tint: whole groups first, then layer ranges. */
    private fun prepareLottieTinting() =
        listOf(
            OutlineItem(name = "Tick Outlines", group = "Group 2", fill = "Fill 1"),
            OutlineItem(name = "TabBar Outlines", group = "Group 1", fill = "Fill 1"),
            OutlineItem(name = "Highlight Outlines", group = "Group 1", fill = "Fill 1"),
            OutlineItem("News Outlines", "Group 1", "Fill 1", true),
            OutlineItem("Football Outlines", "Group 9", "Fill 1", true),
            OutlineItem("Celebrity Outlines", "Group 1", "Fill 1", true),
            OutlineItem("TV Outlines", "Group 1", "Fill 1", true),
            OutlineItem("Politics Outlines", "Group 1", "Fill 1", true),
            OutlineItem("Games Outlines", "Group 1", "Fill 1", true)
        ) to listOf(
            /* "Discover" icon for tab bar */
            RangeOutlineItem("NavigationBarDiscover Outlines", "Group", "Fill 1", 36..45),
            RangeOutlineItem("NavigationBarDiscover Outlines", "Group", "Fill 1", 1..35, true),
            /* News icon */
            RangeOutlineItem("News Outlines", "Group", "Fill 1", 2..5),
            /* Football icon */
            RangeOutlineItem("Football Outlines", "Group", "Fill 1", 1..8),
            /* Celebrity icon */
            RangeOutlineItem("Celebrity Outlines", "Group", "Fill 1", 2..10),
            /* TV icon */
            RangeOutlineItem("TV Outlines", "Group", "Fill 1", 2..3),
            /* Politics icon */
            RangeOutlineItem("Politics Outlines", "Group", "Fill 1", 2..9),
            /* Games icon */
            RangeOutlineItem("Games Outlines", "Group", "Fill 1", 2..11),
            /* Tab bar */
            RangeOutlineItem("TabBar Outlines", "Group", "Fill 1", 16..23),
            RangeOutlineItem("TabBar Outlines", "Group", "Fill 1", 2..15, true),
            RangeOutlineItem("TabBar Outlines", "Group", "Fill 1", 24..29, true),
            /* "MyNews" icon for tab bar */
            RangeOutlineItem("MyNews Outlines", "Group", "Fill 1", 1..4)
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The builder is passed as a lambda, so the pair of lists is built only when tintLottie
        // invokes it. The ranges are inclusive. The NavigationBarDiscover entries 1..35 and 36..45
        // cover 1..45 once each. The TabBar entries 2..15, 16..23 and 24..29 cover 2..29 with no
        // overlap, and the entries flagged true lie on both sides of the unflagged one.
        binding.animationView.tintLottie(R.raw.lottie_tutorial_discover) { prepareLottieTinting() }
    }
}

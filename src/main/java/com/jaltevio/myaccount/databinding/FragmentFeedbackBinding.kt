/*
 * View binding for the feedback layout, grouping its buttons into three section holders beside the
 * app bar.
 */
package com.jaltevio.myaccount.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding2.ToolbarBinding
import com.jaltevio.myaccount.R

/**
 * The feedback screen: the app bar and its editorial, commenting and app-feedback sections.
 */
class FragmentFeedbackBinding private constructor(private val rootView: View) : ViewBinding {
    val viewAppBar: ToolbarBinding = ToolbarBinding.bind(rootView.findViewById(R.id.viewAppBar))
    /**
     * Each section searches the whole root rather than a sub-view, so each id resolves to its
     * first match anywhere in the layout.
     */
    val editorial = Editorial(rootView)
    val commenting = Commenting(rootView)
    val feedbackQuestion = FeedbackQuestion(rootView)

    override fun getRoot(): View = rootView

    class Editorial(view: View) {
        val complainButton: View = view.findViewById(R.id.complainButton)
    }

    class Commenting(view: View) {
        val commentingButton: View = view.findViewById(R.id.commentingButton)
        val houseRulesButton: View = view.findViewById(R.id.houseRulesButton)
    }

    class FeedbackQuestion(view: View) {
        val feedbackButton: View = view.findViewById(R.id.feedbackButton)
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentFeedbackBinding(rootView)
    }
}

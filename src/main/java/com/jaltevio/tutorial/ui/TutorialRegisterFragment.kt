/*
 * Shows the last tutorial step, which offers skip, Google registration, sign-in, and links to the
 * terms and the privacy policy. Skip and the back key both run navigateBack, which posts an empty
 * result under tutorial_request and pops this destination. Either SSO button sets
 * pendingBackNavigation and hands a LoginRegisterFlow to the host activity. When the fragment
 * starts again after that flow, onStart pops it the same way. The two links open web content
 * through deep links on this fragment's NavController.
 */
package com.jaltevio.tutorial.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jaltevio.domain.model.auth.SsoEventOrigin
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import com.jaltevio.navigation.model.WebContentType
import app.navigation.navigateToDeepLink
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.tutorial.R
import app.tutorial.TutorialRegisterBinding as TutorialRegisterFragmentBinding
import deeplink2.DeepLink
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.extensions.makeLinksClickable
import app.ui.extensions.viewBinding
import viewflow.clicks
import com.jaltevio.sharedui.R as SharedR

class TutorialRegisterFragment : Fragment(R.layout.tutorial_register_fragment) {
    // Set once the SSO flow is opened, so the tutorial is closed when the fragment starts again.
    private var pendingBackNavigation = false
    private val backPressedDelegate = OnBackPressedDelegate()
    private val binding by viewBinding { TutorialRegisterFragmentBinding.bind(it) }

    /**
     * onStart runs on every start, including the first. pendingBackNavigation is true only after
     * navigateToSso, so a fresh visit shows the screen as normal.
     */
    override fun onStart() {
        super.onStart()
        if (pendingBackNavigation) {
            navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate receives the activity and the fragment's own lifecycle, not the view
        // lifecycle used by the click flows below.
        registerOnBackPressed(activity, lifecycle) { navigateBack() }
        with(binding) {
            // Click flows are collected in the view's lifecycleScope, so they keep running
            // until this view is destroyed.
            notNowButton.clicks().onEach { navigateBack() }.launchIn(viewLifecycleOwner.lifecycleScope)
            // Passing true asks for the Google sign-in variant of LoginRegisterFlow. The sign-in
            // button below passes false for the same flow.
            registerGoogleButton.clicks().onEach { navigateToSso(isRegistration = true) }.launchIn(viewLifecycleOwner.lifecycleScope)
            signInButton.clicks().onEach { navigateToSso(isRegistration = false) }.launchIn(viewLifecycleOwner.lifecycleScope)
            // The link colour and both link labels come from the shared module's resources. Each
            // label string is paired with the deep link that opens when it is tapped.
            termsLabel.setLinkTextColor(ContextCompat.getColor(requireContext(), SharedR.color.colorPrimary))
            val termsConditions = getString(SharedR.string.legal_highlight_terms)
            val privacyPolicy = getString(SharedR.string.legal_highlight_privacy)
            termsLabel.makeLinksClickable(
                termsConditions to { findNavController().navigateToDeepLink(DeepLink.WebContent(WebContentType.TERMS_AND_CONDITIONS)) },
                privacyPolicy to { findNavController().navigateToDeepLink(DeepLink.WebContent(WebContentType.PRIVACY_POLICY)) }
            )
        }
    }

    /**
     * Forwards to the single backPressedDelegate that this fragment holds, so every caller goes
     * through that one delegate.
     */
    fun registerOnBackPressed(activity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit) {
        backPressedDelegate.attach(activity, lifecycle, onBackPressed)
    }

    private fun navigateBack() {
        // A listener on tutorial_request receives an empty bundle, so only the arrival of the
        // result carries meaning.
        setFragmentResult("tutorial_request", bundleOf())
        findNavController().popBackStack()
    }

    /**
     * The host activity must implement NavigationFlowConsumer; any other activity makes this cast
     * throw.
     */
    private fun navigateToSso(isRegistration: Boolean) {
        // This is set before the activity takes over, so the next onStart sees it and closes the
        // tutorial. Nothing in this class sets it back to false.
        pendingBackNavigation = true
        (requireActivity() as NavigationFlowConsumer).consume(
            NavigationFlow.LoginRegisterFlow(
                ssoEventOrigin = SsoEventOrigin.Tutorial,
                googleSignIn = isRegistration
            )
        )
    }
}

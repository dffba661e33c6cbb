/*
 * Sends the token argument to the verification store and renders what comes back: the success
 * layout shows only on success, and a failure shows an auth error snackbar. The state subscription
 * lives from onViewCreated to onDestroyView.
 */
package com.jaltevio.auth.ui.emailverification

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.res.Layouts
import app.ui.extensions.viewBinding
import app.auth.binding.SuccessBinding as FragmentEmailVerificationSuccessBinding
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.observer
import com.jaltevio.auth.ui.emailverification.EmailVerificationStore.EmailVerificationState
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import ui.SnackbarHelper

/**
 * Opened by the verification link (reachapp://emailVerification?token=): verifies the token, which signs the user in.
 */
internal class EmailVerificationFragment : Fragment(Layouts.fragment_email_verification_success) {

    private val viewModel: EmailVerificationViewModel by viewModels()
    private val binding by viewBinding(FragmentEmailVerificationSuccessBinding::bind)
    private var states: Disposable? = null

    /**
     * View models come from the activity-level Hilt factory wrapped around the default one;
     * viewModels() reads this getter.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.doneButton.setOnClickListener { findNavController().popBackStack() }
        // Subscribed before the intent is sent, so the states it produces reach render.
        states = viewModel.store.states(observer(onNext = ::render))
        // A missing token is sent as an empty string; requireArguments throws when the fragment
        // has no arguments at all.
        viewModel.store.accept(EmailVerificationStore.EmailVerificationIntent.VerifyEmail(requireArguments().getString("token").orEmpty()))
    }

    override fun onDestroyView() {
        // Disposed before the view goes, so render never touches a destroyed binding.
        states?.dispose()
        super.onDestroyView()
    }

    private fun render(state: EmailVerificationState) {
        // Every state other than Success hides the layout.
        binding.layout.isVisible = state == EmailVerificationState.Result.Success
        if (state is EmailVerificationState.Result.Failure) {
            SnackbarHelper.showAuthError(state.authException, binding.root, requireActivity())
        }
    }
}

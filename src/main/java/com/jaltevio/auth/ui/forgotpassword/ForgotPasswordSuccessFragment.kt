/*
 * Shows the confirmation after a reset email was requested. Both the done button and the toolbar
 * back action call finishWithResult, which sets an empty result under "forgot_password_request"
 * and pops this screen. The forgot-password screen listens for that key and pops itself in turn,
 * so the whole flow closes together.
 */
package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.auth.binding.SocialDoneBinding as FragmentForgotPasswordSuccessBinding
import app.res.Layouts
import app.res.StringRes2 as Strings
import app.ui.extensions.viewBinding

internal class ForgotPasswordSuccessFragment : ForgotPasswordSuccessFragmentBase(Layouts.fragment_forgot_password_success) {

    private val onBackPressedDelegate = OnBackPressedDelegate()

    private val binding by viewBinding(FragmentForgotPasswordSuccessBinding::bind)

    // region user events

    private fun onDoneClicked() {
        finishWithResult()
    }

    // endregion

    // region side effects

    private fun finishWithResult() {
        // Only the key matters to the listener, so the bundle carries nothing; it is set before
        // popping so the result is waiting when the previous screen resumes.
        setFragmentResult("forgot_password_request", bundleOf())
        findNavController().popBackStack()
    }

    // endregion

    // region lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            activity,
            lifecycle,
            binding.appBar.toolbar,
            getString(Strings.trinity_mirror_forgot_password_success_title)
        ) {
            // Toolbar back finishes the same way as done, so it does not return to the reset form.
            finishWithResult()
        }

        with(binding) {
            doneButton.setOnClickListener { onDoneClicked() }
        }
    }

    // endregion

    // region setupToolbar

    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit,
    ) {
        onBackPressedDelegate.attachWithToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = toolbar,
            toolbarTitle = toolbarTitle,
            onBackPressed = onBackPressed,
        )
    }

    //endregion
}

/*
 * Shows the screen that confirms a password update. Both the Done button and back press call
 * finishWithResult. That method posts an empty result under "update_password_request" and pops
 * this screen. UpdatePasswordFragment listens on that key and navigates up itself, so leaving here
 * also leaves the update screen.
 */
package com.jaltevio.auth.ui.updatepassword

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.res.Layouts
import app.ui.extensions.viewBinding
import app.auth.binding.SuccessBinding as FragmentEmailVerificationSuccessBinding
import com.jaltevio.sharedui.OnBackPressedDelegate

internal class UpdatePasswordSuccessFragment : PasswordSuccessBaseFragment(Layouts.fragment_update_password_success) {
    private val backPressedDelegate = OnBackPressedDelegate()

    private val binding by viewBinding(FragmentEmailVerificationSuccessBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press goes through the same exit as Done, so the result is always posted.
        setupBackPressed(activity, lifecycle) { finishWithResult() }
        binding.doneButton.setOnClickListener(::onDoneClicked)
    }

    private fun finishWithResult() {
        // The bundle is empty because the listener only reacts to the key. The result is set
        // before popping so it is waiting when the previous screen comes back.
        setFragmentResult("update_password_request", bundleOf())
        findNavController().popBackStack()
    }

    private fun onDoneClicked(view: View) {
        finishWithResult()
    }

    fun setupBackPressed(
        activity: androidx.fragment.app.FragmentActivity?,
        lifecycle: Lifecycle,
        onBack: () -> Unit
    ) = backPressedDelegate.attach(activity, lifecycle, onBack)
}

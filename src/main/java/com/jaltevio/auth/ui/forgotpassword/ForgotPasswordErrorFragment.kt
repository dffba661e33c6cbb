/*
 * Shows the forgot-password error screen from its layout and sets up its toolbar through a shared
 * back-press delegate. The toolbar's back action and the retry button both call navigateBack,
 * which pops the navigation back stack. Nothing on this screen sends the request again. Retrying
 * just goes back to the previous screen.
 */
package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.jaltevio.auth.R
import app.auth.binding.RetryBinding as FragmentForgotPasswordErrorBinding
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.ui.extensions.viewBinding

class ForgotPasswordErrorFragment
  : ForgotPasswordErrorFragmentBase(R.layout.fragment_forgot_password_error) {

  // Read only in onViewCreated and in the click listener set there, so it is used only once the
  // view exists.
  private val binding by viewBinding(FragmentForgotPasswordErrorBinding::bind)

  // Each fragment instance gets its own delegate, and setupToolbar attaches the toolbar to it.
  private val onBackPressedDelegate = OnBackPressedDelegate()

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // The lambda is the back handler that the delegate gets. It does the same thing as the retry
    // button below.
    setupToolbar(
      activity,
      lifecycle,
      binding.appBar.toolbar,
      getString(R.string.trinity_mirror_forgot_password_error_title),
    ) {
      navigateBack()
    }

    binding.retryButton.setOnClickListener {
      navigateBack()
    }
  }

  private fun navigateBack() {
    // popBackStack returns false when there is nothing to pop. That result is ignored here.
    findNavController().popBackStack()
  }

  // Hands toolbar and back-press handling over to the shared delegate.
  fun setupToolbar(
    activity: FragmentActivity?,
    lifecycle: Lifecycle,
    toolbar: Toolbar,
    toolbarTitle: String,
    onBackPressed: () -> Unit,
  ) {
    // activity may be null, for example when the fragment is not attached. It is passed on to the
    // delegate unchanged, along with this fragment's lifecycle.
    onBackPressedDelegate.attachWithToolbar(activity, lifecycle, toolbar, toolbarTitle, onBackPressed)
  }
}

/*
 * Drives the forgot-password screen: the email, prefilled from navigation arguments, is posted as
 * a Submit event into a relay exposed through subscribe, and store states come back through
 * render. Submitting shows a progress dialog. Success and an email-not-found error each post
 * Handled and then navigate away, while any other error shows a snackbar. The view model is bound
 * in onViewCreated against the view lifecycle, so events and renders flow only while a view
 * exists. A fragment result keyed "forgot_password_request" from the success screen makes this
 * screen pop itself as well.
 */
package com.jaltevio.auth.ui.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.auth.binding.ForgotPasswordBinding as FragmentForgotPasswordBinding
import app.loading.ProgressDialogHelper
import mvi.EventConsumer
import mvi.EventObserver
import relay.RelayFactory
import app.res.Layouts
import app.res.StringRes2 as Strings
import app.observable.Disposable
import observable.Observer
import ui.SnackbarHelper
import app.ui.extensions.viewBinding

/**
 * Acts both as the renderer of store states and as the source of user events for the same view
 * model.
 */
internal class ForgotPasswordFragment : ForgotPasswordFragmentBase(Layouts.fragment_forgot_password),
    EventObserver<ForgotPasswordStore.State>, EventConsumer<ForgotPasswordEvent> {

    private val onBackPressedDelegate = OnBackPressedDelegate()

    private val args by navArgs<ForgotPasswordFragmentArgs>()

    private val binding by viewBinding(FragmentForgotPasswordBinding::bind)

    private val viewModel by viewModels<ForgotPasswordViewModel>()

    /**
     * Every postEvent lands here and is forwarded to the observers attached through subscribe.
     */
    private val events = RelayFactory.create<ForgotPasswordEvent>()

    // region user events

    private fun onResetClicked() {
        // The !! assumes the email layout always holds an edit text, and the text is sent as
        // typed, with no trimming or validation here.
        val email = binding.emailLayout.editText!!.text.toString()
        postEvent(ForgotPasswordEvent.Submit(email))
    }

    private fun prefillEmail() {
        with(binding.emailLayout.editText) {
            val editText = this
            if (editText != null) {
                // Runs on every view creation, so the argument's email is written into the field
                // each time the view is rebuilt.
                editText.setText(args.email)
            }
        }
    }

    // endregion

    // region side effects

    private fun handleError(errorType: ForgotPasswordStore.State.ErrorType) {
        // Both error paths hide the dialog first, so it does not stay up over the error screen or
        // the snackbar.
        hideProgress()

        when (errorType) {
            ForgotPasswordStore.State.ErrorType.EmailNotFound -> navigateToEmailNotFound()
            is ForgotPasswordStore.State.ErrorType.Generic -> showAuthError(errorType.authException)
        }
    }

    private fun navigateToEmailNotFound() {
        // Handled is posted before navigating, while this view's binding still delivers it, so
        // the store leaves the Error state; otherwise coming back would navigate a second time.
        postEvent(ForgotPasswordEvent.Handled)
        findNavController().navigate(ForgotPasswordFragmentDirections.toErrorScreen())
    }

    private fun navigateToSuccess() {
        // Progress is dismissed and Handled is posted before navigating, so the store leaves
        // Success and coming back does not open the success screen again.
        hideProgress()
        postEvent(ForgotPasswordEvent.Handled)
        findNavController().navigate(ForgotPasswordFragmentDirections.toSuccessScreen())
    }

    // endregion

    // region MVI events

    fun postEvent(event: ForgotPasswordEvent) {
        events.onNext(event)
    }

    override fun render(model: ForgotPasswordStore.State) {
        when (model) {
            ForgotPasswordStore.State.Loading -> {
                // no-op
            }
            ForgotPasswordStore.State.Submitting -> showProgress()
            is ForgotPasswordStore.State.Error -> handleError(model.errorType)
            ForgotPasswordStore.State.Success -> navigateToSuccess()
        }
    }

    /**
     * Hands the observer straight to the relay, and the returned Disposable ends that
     * subscription.
     */
    override fun subscribe(observer: Observer<ForgotPasswordEvent>): Disposable {
        return events.subscribe(observer)
    }

    // endregion

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one the success screen sets; once that screen pops itself, this
        // listener pops this screen too, so the user returns to whatever opened the flow.
        setFragmentResultListener("forgot_password_request") { _, _ ->
            // handling result from ForgotPasswordSuccess
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // ProgressDialogHelper is used as an object rather than tied to this view, so a dialog
        // still open when the view goes away is dismissed here.
        with(ProgressDialogHelper) {
            if (isShowing()) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle rather than the fragment's, so renders and events stop while
        // the view is destroyed, for example while the error or success screen is on top.
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())

        // The back arrow pops only this screen, and the fragment's own lifecycle is passed here,
        // not the view's.
        setupToolbar(
            activity,
            lifecycle,
            binding.appBar.toolbar,
            getString(Strings.trinity_mirror_forgot_password_title)
        ) {
            findNavController().popBackStack()
        }

        with(binding) {
            resetButton.setOnClickListener { onResetClicked() }
        }

        prefillEmail()
    }

    // endregion

    // region UI

    private fun showAuthError(e: AuthException) {
        SnackbarHelper.showAuthError(e, binding.root, requireActivity())
    }

    private fun showProgress() {
        ProgressDialogHelper.show(requireActivity(), Strings.trinity_mirror_send)
    }

    private fun hideProgress() {
        ProgressDialogHelper.dismiss()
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
        // Toolbar title and back handling go through the OnBackPressedDelegate owned by this
        // fragment.
        onBackPressedDelegate.attachWithToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = toolbar,
            toolbarTitle = toolbarTitle,
            onBackPressed = onBackPressed,
        )
    }

    // endregion
}

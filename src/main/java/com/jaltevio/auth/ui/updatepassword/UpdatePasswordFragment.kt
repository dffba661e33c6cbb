/*
 * Collects a new password and its confirmation, sends them as a click event together with the
 * token from the navigation arguments, and renders whatever state comes back. The fragment both
 * emits events through its relay and receives states through render, and bindView links the two
 * for the view's lifetime. While a request runs, a progress dialog is shown; success moves to the
 * success screen, and failure turns the error code into field errors or a snackbar. When that
 * success screen returns a result under "update_password_request", this screen navigates up as
 * well, so the user leaves the whole flow.
 */
package com.jaltevio.auth.ui.updatepassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth3.AuthErrorCode
import app.loading.ProgressDialogHelper
import app.navigation.navigateIfAvailable
import app.observable.Disposable
import app.observable.EventConsumer
import app.observable.EventObserver
import app.observable.Observer2
import app.observable.RelayFactory
import app.res.Layouts
import app.res.StringRes2
import app.ui.extensions.viewBinding
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.material.textfield.TextInputLayout
import app.auth.binding.UpdatePasswordBinding as FragmentUpdatePasswordBinding
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.sharedui.OnBackPressedDelegate
import ui.SnackbarHelper

internal class UpdatePasswordFragment :
    UpdatePasswordBaseFragment(Layouts.fragment_update_password),
    EventObserver<UpdatePasswordContract.UpdatePasswordState>,
    EventConsumer<UpdatePasswordFragment.UpdatePasswordEvent> {

    /**
     * Holds the back-press registration made in setupBackPressed, so the handler follows the
     * lifecycle passed to attach.
     */
    private val backPressedDelegate = OnBackPressedDelegate()

    private val binding by viewBinding(FragmentUpdatePasswordBinding::bind)
    /**
     * Events posted here reach every observer registered through subscribe.
     */
    private val eventRelay = RelayFactory.create<UpdatePasswordEvent>()
    /**
     * The token is read lazily from the fragment arguments on the first click.
     */
    private val args: UpdatePasswordFragmentArgs by navArgs()

    private val viewModel by viewModels<UpdatePasswordViewModel>()

    /**
     * The progress dialog opened for Loading stays up until Success or Failure dismisses it.
     */
    override fun render(model: UpdatePasswordContract.UpdatePasswordState) {
        when (model) {
            UpdatePasswordContract.UpdatePasswordState.Idle -> binding.llForm.visibility = View.VISIBLE

            UpdatePasswordContract.UpdatePasswordState.Loading -> {
                ProgressDialogHelper.show(requireActivity(), StringRes2.trinity_mirror_update_password_loading)
            }

            UpdatePasswordContract.UpdatePasswordState.Completed.Success -> {
                navigateToSuccess()
            }

            is UpdatePasswordContract.UpdatePasswordState.Completed.Failure -> {
                showUpdateError(model.authException)
            }
        }
    }

    /**
     * Clearing both errors when a reset starts keeps messages from a previous attempt from staying
     * next to the fields.
     */
    fun handleSideEffect(sideEffect: UpdatePasswordContract.UpdatePasswordSideEffect) {
        when (sideEffect) {
            UpdatePasswordContract.UpdatePasswordSideEffect.PasswordResetStarted -> clearErrors()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so it is in place before the success screen sets its result. The
        // key must match the string used in UpdatePasswordSuccessFragment.
        setFragmentResultListener("update_password_request") { _, _ ->
            navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to the view lifecycle ties the link to the view, which can be recreated while
        // the fragment lives on.
        viewModel.bindView(this, viewLifecycleOwner.essentyLifecycle())
        setupResetButton()
        setupBackPressed(activity, lifecycle) { navigateBack() }
    }

    private fun clearErrors() {
        binding.passwordLayout.error = null
        binding.confirmPasswordLayout.error = null
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun setupResetButton() {
        binding.btnReset.setOnClickListener(::onResetClicked)
    }

    /**
     * The error texts are resolved here and sent with the event, so whoever checks the passwords
     * gets ready-made messages without needing a context.
     */
    private fun onResetClicked(view: View) {
        val token = args.token
        val password = binding.passwordLayout.textOf().toString()
        val confirmPassword = binding.confirmPasswordLayout.textOf().toString()
        val notMatchingErrorText = getString(StringRes2.trinity_mirror_error_not_maching_value)
        val notEmptyErrorText = getString(StringRes2.trinity_mirror_error_not_empty)

        postEvent(
            UpdatePasswordEvent.ResetPasswordClicked(
                token = token,
                password = password,
                confirmPassword = confirmPassword,
                notMatchingErrorText = notMatchingErrorText,
                notEmptyErrorText = notEmptyErrorText
            )
        )
    }

    private fun navigateToSuccess() {
        ProgressDialogHelper.dismiss()
        findNavController().navigateIfAvailable(navDirections = UpdatePasswordDirections.toPasswordSuccess())
    }

    /**
     * Returns an empty string when there is no EditText or no text, so the event never carries
     * null.
     */
    private fun TextInputLayout.textOf(): CharSequence {
        return editText?.text?.toString().orEmpty()
    }

    private fun showUpdateError(exception: AuthException) {
        // Dismissing first closes the Loading dialog on every failure branch.
        ProgressDialogHelper.dismiss()
        when (exception.exceptionType) {
            AuthErrorCode.FIELDS_MUT_BE_EQUAL -> {
                // A mismatch marks both fields with the same message.
                binding.passwordLayout.error = exception.firstLabel
                binding.confirmPasswordLayout.error = exception.firstLabel
            }
            AuthErrorCode.FIELD_MUST_BE_NON_EMPTY -> {
                showFieldErrors(exception)
            }
            // Handled the same way as empty fields: each message goes next to the field it names.
            AuthErrorCode.INVALID_ARGUMENT -> {
                showFieldErrors(exception)
            }

            else -> {
                // Any other code is shown as a snackbar anchored to the reset button.
                SnackbarHelper.showAuthError(exception, binding.btnReset, requireActivity())
            }
        }
    }

    // fieldsRelated and labels are parallel lists: the label at an index belongs to the field at that index.
    private fun showFieldErrors(exception: AuthException) {
        // For example, fieldsRelated ["confirm_password"] with labels ["Required"] sets only the
        // confirmation error. Field names other than these two are skipped.
        exception.fieldsRelated.forEachIndexed { index, field ->
            if (field == "password") binding.passwordLayout.error = exception.labels[index]
            if (field == "confirm_password") binding.confirmPasswordLayout.error = exception.labels[index]
        }
    }

    fun postEvent(event: UpdatePasswordEvent) {
        eventRelay.onNext(event)
    }

    /**
     * The returned Disposable ends this observer's subscription.
     */
    override fun subscribe(observer: Observer2<UpdatePasswordEvent>): Disposable {
        return eventRelay.subscribe(observer)
    }

    fun setupBackPressed(
        activity: androidx.fragment.app.FragmentActivity?,
        lifecycle: Lifecycle,
        onBack: () -> Unit
    ) = backPressedDelegate.attach(activity, lifecycle, onBack)

    /**
     * Sealed, so a when over the events can cover every case without an else branch.
     */
    sealed class UpdatePasswordEvent {
        data class ResetPasswordClicked(
            val token: String,
            val password: String,
            val confirmPassword: String,
            val notMatchingErrorText: String,
            val notEmptyErrorText: String
        ) : UpdatePasswordEvent()
    }
}

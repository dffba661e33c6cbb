/*
 * Email-and-password login screen. Clicks and the keyboard action on the form become
 * BaseAuthFragment.Submit events, published through a relay to whatever subscribes. The view model
 * is bound to this fragment and answers through render and handleSideEffect. render drives a
 * shared progress dialog, error snackbars and form prefill. On success it sets a fragment result,
 * hands the user info to LoginDelegate and pops the back stack. Typed text is copied into fields
 * on pause and written to the saved-state bundle along with a visible-dialog flag, and all three
 * are restored in onViewStateRestored.
 */
package com.jaltevio.auth.ui.loginemail

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.LoginService
import app.auth.binding.SignInBinding
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.delegate.LoginDelegate
import javax.inject.Inject
import app.loading.ProgressDialogHelper
import mvi.EventObserver
import mvi.EventSource
import app.observable.Disposable
import app.observable.Observer2
import relay.RelayFactory
import app.res.Layouts
import app.res.StringRes2
import ui.SnackbarHelper
import app.ui.extensions.viewBinding

class LoginEmailFragment : BaseLoginFragment(Layouts.fragment_login_email),
    EventObserver<HeadingType.State>, EventSource<BaseAuthFragment> {

    @Inject
    lateinit var loginActivityRepository: LoginService

    private val backPressedDelegate = OnBackPressedDelegate()
    private val loginDelegate = LoginDelegate()

    private val binding by viewBinding(SignInBinding::bind)

    private val args by navArgs<LoginEmailFragmentArgs>()

    private val viewModel by viewModels<LoginEmailViewModel>()

    /**
     * dispatch pushes into this relay and subscribe hands it out, so submissions reach only the
     * observers currently subscribed.
     */
    private val events = RelayFactory.create<BaseAuthFragment>()

    /**
     * These are snapshots taken in onPause, and onSaveInstanceState writes them instead of reading
     * the views. Edits made after the last pause are therefore not saved.
     */
    private var savedEmail: CharSequence = ""
    private var savedPassword: CharSequence = ""

    fun dispatch(event: BaseAuthFragment) {
        events.onNext(event)
    }

    override fun subscribe(observer: Observer2<BaseAuthFragment>): Disposable = events.subscribe(observer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding uses the view lifecycle rather than the fragment lifecycle, so the link follows
        // each new view instance.
        viewModel.bindView(this, viewLifecycleOwner.essentyLifecycle())

        setUpToolbar(
            activity,
            lifecycle,
            binding.appBar.toolbar,
            getString(StringRes2.trinity_mirror_login_email_title),
            ::navigateBack
        )
        setUpListeners()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Each restore runs only when a saved bundle exists. On first creation the fields keep
        // their layout defaults.
        savedInstanceState?.let(::restoreEmail)
        savedInstanceState?.let(::restorePassword)
        savedInstanceState?.let(::restoreSsoLoading)
    }

    override fun onPause() {
        super.onPause()
        savedEmail = emailText
        savedPassword = passwordText
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putCharSequence(RESTORE_EXTRA_EMAIL, savedEmail)
        outState.putCharSequence(RESTORE_EXTRA_PASSWORD, savedPassword)
        // This runs before super, and besides recording the flag it closes any visible progress
        // dialog.
        saveSsoLoadingState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The progress dialog is shared through a helper, so it is closed here to keep it from
        // outliving this view.
        if (ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss()
        }
        super.onDestroyView()
    }

    override fun render(state: HeadingType.State) {
        when (state) {
            HeadingType.State.Idle -> Unit
            is HeadingType.State.Success -> {
                hideLoading()
                finishWithSuccess(state.userInfo)
            }
            is HeadingType.State.Error -> {
                hideLoading()
                showError(state.exception)
            }
            is HeadingType.State.FormState -> applyFormState(state.email, state.showError)
        }
    }

    fun handleSideEffect(effect: HeadingType.WelveRixMessage) {
        // Only LoginStarted has a visible effect; every other message is ignored.
        if (effect == HeadingType.WelveRixMessage.LoginStarted) {
            showLoading()
        }
    }

    private fun applyFormState(email: String, showError: Boolean) {
        // An empty email leaves the field and focus untouched. Any other value is written in and
        // focus moves to the password field.
        if (email.isNotEmpty()) {
            setFieldText(binding.evEmail, email)
            binding.evPassword.requestFocus()
        }
        // The redirect notice is only ever made visible here and is never hidden again, so a later
        // FormState with showError false keeps it shown.
        if (showError) {
            binding.tvRedirectFromLinking.visibility = View.VISIBLE
        }
    }

    private fun finishWithSuccess(userInfo: UserInfo) {
        // The fragment result is set before the delegate call and the pop, so the caller receives
        // RESULT_OK under this key before the screen leaves.
        setFragmentResult(LOGIN_EMAIL_REQUEST_KEY, bundleOf(REQUEST_RESULT_KEY to Activity.RESULT_OK))
        passResult(this, userInfo, args.ssoOrigin)
        navigateBack()
    }

    private fun setUpListeners() {
        binding.btnSignIn.setOnClickListener { submitLogin() }
        binding.btnForgotPassword.setOnClickListener { navigateToResetPassword() }
        // Returning true from the listener consumes the key action; false leaves it to the system.
        setImeActionListener { _, actionId, _ -> shouldSubmitOnAction(actionId) }
    }

    private fun submitLogin() {
        // The raw field text is sent with no local validation, together with the origin from the
        // navigation arguments and the injected service.
        dispatch(
            BaseAuthFragment.Submit(
                email = emailText.toString(),
                password = passwordText.toString(),
                origin = args.ssoOrigin,
                loginService = loginActivityRepository
            )
        )
    }

    private fun setImeActionListener(listener: TextView.OnEditorActionListener) {
        binding.evPassword.editText?.let {
            // If the password layout has no EditText, no done action or listener is set, and only
            // the button can submit.
            it.imeOptions = EditorInfo.IME_ACTION_DONE
            it.setOnEditorActionListener(listener)
        }
    }

    private fun navigateToResetPassword() {
        findNavController().navigate(
            LoginEmailFragmentDirections.actionForgotPassword(emailText.toString())
        )
    }

    // Enter or the keyboard's done action submits the form
    private fun shouldSubmitOnAction(actionId: Int): Boolean =
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            submitLogin()
            true
        } else {
            false
        }

    private fun navigateBack() {
        // Both the toolbar back action and a successful login leave the screen through this pop.
        findNavController().popBackStack()
    }

    private fun setFieldText(field: com.google.android.material.textfield.TextInputLayout?, value: CharSequence?) {
        field?.editText?.setText(value)
    }

    private fun restoreEmail(savedInstanceState: Bundle) {
        setFieldText(binding.evEmail, savedInstanceState.getCharSequence(RESTORE_EXTRA_EMAIL))
    }

    private fun restorePassword(savedInstanceState: Bundle) {
        setFieldText(binding.evPassword, savedInstanceState.getCharSequence(RESTORE_EXTRA_PASSWORD))
    }

    private fun restoreSsoLoading(savedInstanceState: Bundle) {
        // A missing flag counts as false, so the dialog reappears only when saveSsoLoadingState
        // recorded it.
        if (savedInstanceState.getBoolean(RESTORE_EXTRA_SSO_LOADING_VIEW, false)) showLoading()
    }

    // A visible loading dialog is closed here and shown again once the state is restored
    private fun saveSsoLoadingState(outState: Bundle) {
        if (ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss()
            outState.putBoolean(RESTORE_EXTRA_SSO_LOADING_VIEW, true)
        }
    }

    private fun textOf(field: com.google.android.material.textfield.TextInputLayout?): CharSequence =
        field?.editText?.text ?: ""

    private val emailText: CharSequence
        get() = textOf(binding.evEmail)

    private val passwordText: CharSequence
        get() = textOf(binding.evPassword)

    private fun showError(authException: AuthException) {
        // requireActivity throws if the fragment is no longer attached to an activity.
        SnackbarHelper.showAuthError(authException, binding.root, requireActivity())
    }

    private fun showLoading() {
        // This needs an attached activity; the dialog stays open until hideLoading, onDestroyView
        // or state saving closes it.
        ProgressDialogHelper.show(requireActivity(), StringRes2.trinity_mirror_login)
    }

    private fun hideLoading() {
        ProgressDialogHelper.dismiss()
    }

    fun passResult(fragment: Fragment?, userInfo: UserInfo?, ssoEventOrigin: SsoEventOrigin) {
        loginDelegate.sendLoginResult(fragment, userInfo, ssoEventOrigin)
    }

    fun setUpToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressedAction: () -> Unit
    ) {
        // The delegate receives the lifecycle and the activity, and it runs onBackPressedAction
        // for toolbar navigation.
        backPressedDelegate.attachWithToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = toolbar,
            toolbarTitle = toolbarTitle,
            onBackPressed = onBackPressedAction
        )
    }

    companion object {
        /**
         * The save and restore paths read the same keys, so renaming one constant breaks restoring
         * the matching value.
         */
        private const val LOGIN_EMAIL_REQUEST_KEY = "login_email_request"
        private const val REQUEST_RESULT_KEY = "request_result"
        private const val RESTORE_EXTRA_EMAIL = "extra_email"
        private const val RESTORE_EXTRA_PASSWORD = "extra_password"
        private const val RESTORE_EXTRA_SSO_LOADING_VIEW = "SsoLoadingView"
    }

}

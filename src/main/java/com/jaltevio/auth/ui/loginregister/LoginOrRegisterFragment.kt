/*
 * Offers sign-in by social provider or by email, and acts as both ViewRenderer and ViewEvents for
 * LoginOrRegisterViewModel. Social actions go out as intents on a PublishSubject. The email
 * screens are reached by navigation and answer through fragment results, which call back into the
 * view model. render turns each State into provider buttons, an error or a finished sign-in handed
 * to LoginDelegate. onLabel drives a progress dialog that later states, labels and view teardown
 * dismiss.
 */
package com.jaltevio.auth.ui.loginregister

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.binding.SocialRegisterBinding
import app.auth3.SsoProvider
import app.loading.ProgressDialogHelper
import app.res.Layouts
import app.res.StringRes2
import app.ui.extensions.viewBinding
import auth.LoginService
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.core.rx.internal.Subject
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.google.android.material.button.MaterialButton
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.Label
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.State
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.delegate.LoginDelegate
import javax.inject.Inject
import ui.SnackbarHelper

/**
 * The sign-in hub: social providers, sign in by email and register by email. The email screens
 * answer through fragment results; a signed-in user goes back to the caller through [LoginDelegate].
 */
@OptIn(InternalMviKotlinApi::class)
internal class LoginOrRegisterFragment : LoginOrRegisterBaseFragment(Layouts.fragment_login_or_register),
    ViewRenderer<State>, ViewEvents<LoginOrRegisterIntent> {

    @Inject
    lateinit var loginActivityRepository: LoginService

    private val binding by viewBinding(SocialRegisterBinding::bind)
    private val args by navArgs<LoginOrRegisterFragmentArgs>()
    private val viewModel by viewModels<LoginOrRegisterViewModel>()
    private val backPressedDelegate = OnBackPressedDelegate()
    private val loginDelegate = LoginDelegate()
    private val events: Subject<LoginOrRegisterIntent> = PublishSubject()
    /**
     * Kept on the fragment instance, not in saved state, so a recreated view that renders Show
     * again does not restart Google sign-in.
     */
    private var googleSignInStarted = false

    override fun events(observer: Observer<LoginOrRegisterIntent>): Disposable = events.subscribe(observer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the fragment's own lifecycle, so a result arrives once the fragment is at least
        // started, even after its view was recreated.
        setFragmentResultListener(LOGIN_EMAIL_REQUEST) { _, _ -> viewModel.onLoginClicked() }
        setFragmentResultListener(REGISTER_EMAIL_REQUEST) { _, bundle ->
            viewModel.onRegisterClicked()
            // Without an email in the result only the view model is told; with one, the screen
            // moves on to account-created with that email and the same ssoOrigin.
            bundle.getString(EMAIL)?.let {
                findNavController().navigate(LoginOrRegisterFragmentDirections.actionAccountCreated(it, args.ssoOrigin))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
        backPressedDelegate.attachWithToolbar(
            activity, lifecycle, binding.appBar.toolbar,
            getString(StringRes2.trinity_mirror_login_or_register_title), ::navigateBack
        )
        binding.btnSignIn.setOnClickListener {
            findNavController().navigate(LoginOrRegisterFragmentDirections.actionLoginEmail(args.ssoOrigin))
        }
        binding.btnRegister.setOnClickListener {
            findNavController().navigate(LoginOrRegisterFragmentDirections.actionRegisterEmail())
        }
        // Sent only after the fragment is handed to the view model, because a PublishSubject
        // passes an item only to observers subscribed at that moment.
        events.onNext(LoginOrRegisterIntent.SetupSocialLogin(args.ssoOrigin))
    }

    override fun onDestroyView() {
        // Dismissed here so a dialog opened by a Registered label does not outlive the view.
        if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss()
        super.onDestroyView()
    }

    override fun render(model: State) {
        when (model) {
            State.Idle -> Unit
            State.Loading -> binding.groupSocial.isVisible = false
            is State.Show -> showProviders(model.socialNetwork.orEmpty())
            is State.Logged -> {
                ProgressDialogHelper.dismiss()
                loginDelegate.sendLoginResult(this, model.userInfo, args.ssoOrigin)
                // The result is sent before popping, while this fragment is still on the back
                // stack.
                if (model.shouldPopBackstack) navigateBack()
            }
            is State.Error -> {
                ProgressDialogHelper.dismiss()
                if (model.shouldHideSocial) binding.groupSocial.isVisible = false
                SnackbarHelper.showAuthError(model.authException, binding.root, requireActivity())
            }
        }
    }

    fun onLabel(label: Label) {
        when (label) {
            Label.Registered -> ProgressDialogHelper.show(requireActivity(), StringRes2.trinity_mirror_login)
            Label.Dismissed -> ProgressDialogHelper.dismiss()
        }
    }

    private fun showProviders(providers: List<SsoProvider>) {
        // An empty or null list (null becomes empty above) hides both the group and its heading;
        // with two providers both show and two buttons are added.
        binding.groupSocial.isVisible = providers.isNotEmpty()
        binding.tvSocial.isVisible = providers.isNotEmpty()
        // Cleared first so each Show replaces the buttons instead of adding a second set.
        binding.tvSocialProviders.removeAllViews()
        providers.forEach { provider ->
            binding.tvSocialProviders.addView(MaterialButton(requireContext()).apply {
                text = getString(provider.networkName)
                setOnClickListener { onProviderClicked(provider) }
            })
        }
        // Opened for Google sign-in: start it once the providers are known.
        if (args.googleSignIn && !googleSignInStarted) {
            googleSignInStarted = true
            // If Google is not among the providers nothing starts, yet the flag stays set, so a
            // later Show will not try again.
            providers.firstOrNull { it == SsoProvider.GOOGLE }?.let(::onProviderClicked)
        }
    }

    private fun onProviderClicked(provider: SsoProvider) {
        // The injected LoginService rides along with the intent, so it must be injected before any
        // button is clicked.
        events.onNext(LoginOrRegisterIntent.SocialButtonClicked(provider, loginActivityRepository))
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private companion object {
        /**
         * A listener fires only for results set under the same key, so whoever sets these results
         * must use these exact strings.
         */
        const val LOGIN_EMAIL_REQUEST = "login_email_request"
        const val REGISTER_EMAIL_REQUEST = "register_email_request"
        const val EMAIL = "email"
    }
}

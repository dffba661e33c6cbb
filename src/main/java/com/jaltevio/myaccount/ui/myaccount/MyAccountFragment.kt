/*
 * Drives the account screen in an event-in, state-out loop. Clicks and lifecycle moments become
 * MyAccountEvent values, published on eventSubject to whoever subscribes through subscribe. The
 * view model receives the fragment and its view lifecycle in onViewCreated and answers in two
 * ways: through render/accept with a State, and through handleSideEffect with one-off effects that
 * navigate, start intents or open dialogs. The SSO area shows one of three panels, each inflated
 * on first use and cached until the view is destroyed. The notification permission launcher is
 * registered in onCreate, so it exists before any effect can ask for it.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.auth4.AuthEventListener
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.databinding.FragmentMyAccountBinding
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.Effect
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.State
import com.jaltevio.myaccount.ui.profile.view.AccountsView
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import com.jaltevio.navigation.model.WebContentType
import app.navigation.navigateIfAvailable
import app.navigation.navigateToDeepLink
import com.jaltevio.sharedui.delegate.LoginDelegate
import deeplink2.DeepLink
import app.ui.extensions.viewBinding
import javax.inject.Inject
import logging.Logger
import mvi.EventConsumer
import mvi.EventObserver
import app.observable.Disposable
import observable.Observer
import permissions.hasNotificationPermission
import relay.EventRelay
import relay.RelayFactory
import app.theme.ThemePicker
import app.theme.ThemePrefs
import ui.ImageLoader
import ui.SnackbarHelper
import intents.FormLoader

/**
 * Displays account information and provides various actions such as sharing the app,
 * choosing the theme, privacy policy and terms and conditions.
 */
class MyAccountFragment : BaseFragment(R.layout.fragment_my_account), EventObserver<State>,
    EventConsumer<MyAccountEvent> {
    /**
     * Valid only while the view exists; every render and effect path reads views through it.
     */
    private val binding: FragmentMyAccountBinding by viewBinding(FragmentMyAccountBinding::bind)
    private val viewModel: MyAccountViewModel by viewModels()

    /**
     * All click listeners, onResume and effect echoes publish into this one relay, and subscribe
     * exposes it, so all events reach subscribers through the same stream.
     */
    private val eventSubject: EventRelay<MyAccountEvent> = RelayFactory.create()

    /**
     * Cached SSO panels, each inflated at most once per view lifecycle; onDestroyView clears them
     * so a new view never reuses panels from the old hierarchy.
     */
    private var loggedView: View? = null

    /**
     * Used only by the OpenDevOptions effect, which calls loadForm(true).
     */
    @Inject
    lateinit var umpNavigation: FormLoader

    private var notLoggedView: View? = null
    private var notVerifiedView: View? = null

    /**
     * Assigned in onCreate; requestNotificationPermission relies on that having run first.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private val loginDelegate = LoginDelegate()

//--- Effects render section

    private fun showDevModeText(text: String) {
        // Reached from both the DisplayDevMode effect and render's ShowDevMode branch. Nothing
        // here hides the container again.
        binding.devMode.tvApiEndPoint.text = text
        binding.devModeContainer.isVisible = true
    }

//--- View render section

    private fun showSsoLoggedIn(user: UserInfo) {
        // Only the logged-in panel shows the sign-out row; the other two panels hide it.
        binding.settings.itemSignOut.isVisible = true

        // Inflated with attachToRoot false so the container supplies layout params, while the
        // actual adding happens below after the container is cleared.
        if (loggedView == null) {
            loggedView = layoutInflater.inflate(
                R.layout.myaccount_sso_logged,
                binding.ssoContainer,
                false,
            )
        }

        loggedView?.apply {
            // Listeners are set again on every render, but setOnClickListener replaces the
            // previous one, so repeated renders do not stack handlers.
            findViewById<MaterialButton>(R.id.btnLogout)?.setOnClickListener {
                dispatchEvent(MyAccountEvent.Logout)
            }
            findViewById<TextView>(R.id.tvSsoUser).text = user.name
            findViewById<TextView>(R.id.tvSsoEmail).text = user.email

            val accountView: AccountsView = findViewById(R.id.llAccountsView)
            val accountList = user.accounts

            accountView.setAccounts(accountList)
            val ivSsoAvatar: ImageView = findViewById(R.id.ivSsoAvatar)

            // An empty URL sets the default avatar directly; otherwise the same drawable is the
            // placeholder while the image loads and is circle-cropped.
            if (user.avatarUrl.isNotEmpty()) {
                ImageLoader
                    .with(context)
                    .load(user.avatarUrl)
                    .placeholder(R.drawable.ic_myaccount_default_avatar)
                    .circleCrop()
                    .into(ivSsoAvatar)
            } else {
                ivSsoAvatar.setImageResource(R.drawable.ic_myaccount_default_avatar)
            }
        }

        // Clearing first matters because the cached panel may already be a child here, and adding
        // a view that still has a parent throws IllegalStateException.
        binding.ssoContainer.apply {
            removeAllViews()
            addView(loggedView)
        }
    }

    private fun showSsoNotLogged() {
        binding.settings.itemSignOut.isVisible = false

        // Same caching and swapping scheme as the logged-in panel, with a single login/register
        // action.
        if (notLoggedView == null) {
            notLoggedView = layoutInflater.inflate(
                R.layout.myaccount_sso_not_logged,
                binding.ssoContainer,
                false,
            )
        }

        notLoggedView?.apply {
            findViewById<View>(R.id.btnLoginOrRegister)?.setOnClickListener {
                dispatchEvent(MyAccountEvent.LoginOrRegister)
            }
        }

        binding.ssoContainer.apply {
            removeAllViews()
            addView(notLoggedView)
        }
    }

    private fun showSsoNotVerified() {
        binding.settings.itemSignOut.isVisible = false

        // Same scheme again; this panel offers two actions, more info and already verified.
        if (notVerifiedView == null) {
            notVerifiedView = layoutInflater.inflate(
                R.layout.myaccount_sso_not_verified,
                binding.ssoContainer,
                false,
            )
        }

        notVerifiedView?.apply {
            findViewById<View>(R.id.btnSsoMoreInfo)?.setOnClickListener {
                dispatchEvent(MyAccountEvent.SsoMoreInfo)
            }
            findViewById<View>(R.id.btnAlreadyVerified)?.setOnClickListener {
                dispatchEvent(MyAccountEvent.AlreadyVerified)
            }
        }

        binding.ssoContainer.apply {
            removeAllViews()
            addView(notVerifiedView)
        }
    }

//--- End render section

    private fun openDeletedAccount() {
        // Reached from render when the auth state is Initial, so every such render logs,
        // dispatches DeletedAccountOpened and then navigates by deep link.
        Logger.log("open deletedAccount")
        dispatchEvent(MyAccountEvent.DeletedAccountOpened)
        findNavController().navigateToDeepLink(DeepLink.DeletedAccountNotification())
    }

    private fun requestNotificationPermission() {
        // Below API 33 notifications need no runtime permission, so the function does nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = requireActivity().hasNotificationPermission()

            when {
                // Already granted: no request is made and the switch is left as it is.
                hasPermission -> {}

                // The rationale flag is also false before the first request, so the request is
                // made either way; if the system no longer shows the dialog (for example after
                // repeated denials), the result callback sends the user to notification settings.
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }

                else -> {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        // Opens this app's notification settings in a new task. API 26 and later identify the app
        // by EXTRA_APP_PACKAGE; older versions get the package and uid under plain string keys.
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK,
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        } else {
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        }
        requireActivity().startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the next onViewCreated inflates fresh panels into the new container.
        loggedView = null
        notLoggedView = null
        notVerifiedView = null
    }

    //--- Lifecycle section

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult has to be called while the fragment is being created, before
        // it is started, which is why this sits in onCreate and not in an effect handler.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            binding.settings.switchNotifications.isChecked = isGranted
            // Denied with the rationale flag false means the system will not prompt again (for
            // example after repeated denials), so the user is sent to settings. A first denial
            // that still allows a rationale only leaves the switch off.
            if (!isGranted && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                openNotificationSettings()
            }
        }

        // Uses the fragment lifecycle rather than the view lifecycle. Auth errors appear as a
        // snackbar on the root view, and SSO events are ignored.
        attachLoginDelegate(this, lifecycle, object : AuthEventListener {

            override fun onAuthError(authException: AuthException) {
                SnackbarHelper.showAuthError(
                    authException,
                    binding.root,
                    requireActivity(),
                )
            }

            override fun onSsoEvent(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
            }
        })
    }

    fun attachLoginDelegate(fragment: Fragment?, lifecycle: Lifecycle, callback: AuthEventListener) {
        loginDelegate.attach(fragment, lifecycle, callback)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including on return from notification settings, so the subscriber
        // can refresh state.
        dispatchEvent(MyAccountEvent.ScreenResumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the view lifecycle, not the fragment's, so the view model's work follows the view
        // and stops once binding is gone.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
        setupClickListeners()
    }

//--- End Lifecycle section

//--- Button clicked section

    private fun setupClickListeners() {
        binding.settings.itemSignOut.setOnClickListener {
            dispatchEvent(MyAccountEvent.SignOut)
        }
        binding.settings.itemDeleteAccount.setOnClickListener {
            dispatchEvent(MyAccountEvent.DeleteAccount)
        }
        binding.settings.itemNotifications.setOnClickListener {
            // Toggling the switch fires its checked-change listener, so tapping the row and
            // tapping the switch dispatch the same event.
            binding.settings.switchNotifications.toggle()
        }

        // CompoundButton also calls this when isChecked is set in code and the value changes, as
        // in render, SetNotificationStatus and the permission callback. Those updates therefore
        // dispatch NotificationsToggled too.
        binding.settings.switchNotifications.setOnCheckedChangeListener { _, isChecked ->
            dispatchEvent(MyAccountEvent.NotificationsToggled(isChecked))
        }

        binding.settings.itemTheme.setOnClickListener {
            // A new ThemePrefs is built from the activity on each click and travels inside the
            // event.
            dispatchEvent(MyAccountEvent.ThemeClick(ThemePrefs(requireActivity())))
        }

        binding.about.itemShareApp.setOnClickListener {
            // The share text is formatted with the package name before it is sent with the event.
            val message =
                getString(
                    R.string.share_app_text,
                    requireActivity().packageName,
                )
            dispatchEvent(MyAccountEvent.ShareApp(message))
        }

        binding.about.itemRateApp.setOnClickListener {
            dispatchEvent(MyAccountEvent.RateApp)
        }

        binding.about.itemHelp.setOnClickListener {
            dispatchEvent(MyAccountEvent.Help)
        }

        binding.about.itemPrivacy.setOnClickListener {
            dispatchEvent(MyAccountEvent.Privacy)
        }

        binding.about.itemTerms.setOnClickListener {
            dispatchEvent(MyAccountEvent.Terms)
        }

        binding.devMode.itemContact.setOnClickListener {
            dispatchEvent(MyAccountEvent.Contact)
        }

        binding.about.tvVersion.setOnClickListener {
            dispatchEvent(MyAccountEvent.VersionClicked)
        }
    }

    //--- Side effects output section

    fun accept(state: Any) {
        // The cast throws ClassCastException for anything that is not a State.
        render(state as State)
    }

    fun handleSideEffect(sideEffect: Effect) {
        // Effect names do not always match where the code goes. For example, OpenAppStore goes to
        // feedback, OpenSsoSignIn to dev options, and OpenManageAccount and OpenAccountSettings to
        // privacy and terms web content, so trace the branch rather than the name.
        when (sideEffect) {
            is Effect.OpenMoreInfo -> navigate(MyAccountDirections.actionToAccountCreated(sideEffect.email, SsoEventOrigin.MyAccount))
            is Effect.DisplayDevMode -> {
                showDevModeText(sideEffect.apiEndPoint)
                // After showing the endpoint, the effect is echoed back as an event carrying the
                // same string.
                dispatchEvent(MyAccountEvent.DevModeShown(sideEffect.apiEndPoint))
            }
            is Effect.SetNotificationStatus -> binding.settings.switchNotifications.setChecked(sideEffect.notificationsEnabled)
            is Effect.ShowDarkModeDialog -> ThemePicker
                .show(requireActivity(), sideEffect.listener)
            is Effect.ShareApp -> requireActivity().startActivity(sideEffect.shareAppIntent)
            // Requires the hosting activity to implement NavigationFlowConsumer; any other host makes
            // this cast throw.
            Effect.Finish -> (requireActivity() as NavigationFlowConsumer).consume(NavigationFlow.AuthFlow(
                SsoEventOrigin.MyAccount))
            Effect.Close -> navigate(MyAccountDirections.actionToLoginEmail(SsoEventOrigin.MyAccount))
            Effect.OpenSsoSignIn -> navigate(MyAccountDirections.actionToDevOptions())
            Effect.OpenAppStore -> navigate(MyAccountDirections.actionToFeedback())
            // This does not open settings directly. It goes through the permission flow, which
            // opens settings only when permanently denied.
            Effect.ShowNotificationSettings -> requestNotificationPermission()
            Effect.OpenHome -> navigate(MyAccountDirections.actionToProfile())
            // umpNavigation must already be injected; reading it before injection throws.
            Effect.OpenDevOptions -> umpNavigation.loadForm(true)
            Effect.OpenManageAccount -> navigate(MyAccountDirections.actionToWebContent(WebContentType.PRIVACY_POLICY))
            Effect.OpenAccountSettings -> navigate(MyAccountDirections.actionToWebContent(WebContentType.TERMS_AND_CONDITIONS))
        }
    }

    /**
     * Each subscriber gets a Disposable from the relay; the fragment keeps none of them.
     */
    override fun subscribe(observer: Observer<MyAccountEvent>): Disposable = eventSubject.subscribe(observer)

    fun dispatchEvent(event: MyAccountEvent) {
        eventSubject.onNext(event)
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateIfAvailable(directions)
    }

    /**
     * States other than Show are ignored. Within Show, the auth state picks exactly one of the
     * three SSO panels or the deleted-account navigation.
     */
    override fun render(model: State) {
        if (model is State.Show) {
            when (val authState = model.authState) {
                is State.AuthState.Logged -> showSsoLoggedIn(authState.userInfo)
                is State.AuthState.Unauthenticated -> showSsoNotLogged()
                is State.AuthState.UnVerified -> showSsoNotVerified()
                State.AuthState.Initial -> openDeletedAccount()
            }

            // This write fires the switch listener only when the value differs from what is shown.
            // For example, true over false dispatches NotificationsToggled(true), while true over
            // true dispatches nothing.
            binding.settings.switchNotifications.isChecked = model.isNotificationsEnabled
            binding.about.tvVersion.text = model.versionName

            when (val devMode = model.devMode) {
                is State.DevMode.ShowDevMode -> showDevModeText(devMode.apiEndPoint)
                // Hidden leaves the dev-mode container as it is, so an endpoint shown earlier
                // stays visible.
                State.DevMode.Hidden -> {}
            }
        }
    }
    //--- End side effects output section
}

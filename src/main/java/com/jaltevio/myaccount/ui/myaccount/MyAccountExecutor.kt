package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import analytics.contract.NavigationTracker
import app.info.AppInfo
import app.settings.SyncController
import app.theme.ThemePicker
import auth.SessionManager2
import store.StoreExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import result.getOrNull

class MyAccountExecutor(
    private val loginRepository: SessionManager2,
    private val appInfo: AppInfo,
    private val notificationsRepository: SyncController,
    private val analytics: NavigationTracker,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : StoreExecutor<MyAccountStore.Event, MyAccountAction, MyAccountStore.State, ArticleViewHolder, MyAccountStore.Effect>(mainContext) {

    private val devMode = BaseFragment(appInfo.isDebug)


    /**
     * Back starts the session and dev-mode collectors; every other action is ignored.
     */
    override fun executeAction(action: MyAccountAction, getState: () -> MyAccountStore.State) {
        when (action) {
            is MyAccountAction.Back -> {
                checkLoggedInStatus()
                bindDevModeObserver()
            }
        }
    }

    /**
     * Each event dispatches its effect or state synchronously first, then tracking runs on the IO
     * dispatcher.
     */
    override fun executeIntent(
        intent: MyAccountStore.Event,
        getState: () -> MyAccountStore.State
    ) {

        when (intent) {
            MyAccountStore.Event.Login -> {
                // Sign-out is launched and not awaited, so the NotLoggedIn state below is
                // dispatched before sign-out has finished.
                scope.launch {
                    loginRepository.signOut()
                }
                // Flags are read on the calling thread when the event arrives.
                val shower = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                        dispatch(ArticleViewHolder.NotLoggedIn(shower))
            }
            MyAccountStore.Event.ContactUs -> {
                publish(MyAccountStore.Effect.Close)
                openAppSettings()
            }
            MyAccountStore.Event.OpenPrivacyPolicy -> {
                // Throws ClassCastException unless the state is Show and its authState is
                // UnVerified, so this event must only arrive from that screen state.
                val currentState = getState.invoke() as MyAccountStore.State.Show
                // The email comes from the current state as it is now, not from a new session
                // read.
                val email = (currentState.authState as MyAccountStore.State.AuthState.UnVerified).userInfo.email

                publish(MyAccountStore.Effect.OpenMoreInfo(email))
                openLogin()
            }
            is MyAccountStore.Event.OpenDarkModeDialog -> {
                val themePicker = ThemePicker.create(intent.themePrefs, analytics)
                publish(MyAccountStore.Effect.ShowDarkModeDialog(themePicker))
                openHelp()
            }
            MyAccountStore.Event.ContactSupport -> {
                publish(MyAccountStore.Effect.OpenSsoSignIn)
                openPermissions()
            }
            MyAccountStore.Event.Register -> {
                publish(MyAccountStore.Effect.OpenAppStore)
                openFeedback()
            }
            MyAccountStore.Event.OpenTermsAndConditions -> {
                publish(MyAccountStore.Effect.Finish)
                openTermsAndConditions()
            }

            MyAccountStore.Event.OpenFeedback -> {
                publish(MyAccountStore.Effect.OpenHome)
                openAccount()
            }

            MyAccountStore.Event.OpenAboutUs -> {
                publish(MyAccountStore.Effect.OpenDevOptions)
                openPrivacy()
            }
            MyAccountStore.Event.Refresh -> {
                publish(MyAccountStore.Effect.OpenManageAccount)
                openTerms()
            }
            is MyAccountStore.Event.OpenShareApp -> {
                // This local shadows the event parameter; the event's shareText is read before the
                // shadowing takes effect.
                val intent = createShareIntent(intent.shareText)
                publish(MyAccountStore.Effect.ShareApp(intent))
                shareApp()
            }
            MyAccountStore.Event.Logout -> {
                publish(MyAccountStore.Effect.OpenAccountSettings)
                openSupport()
            }

            is MyAccountStore.Event.SetNotificationsEnabled -> {
                val notificationsEnabled = intent.notificationsEnabled
                // The settings effect is shown only when turning notifications on while
                // isSyncing() is false; turning them off never shows it.
                if (notificationsEnabled && notificationsRepository.isSyncing().not()) {
                    publish(MyAccountStore.Effect.ShowNotificationSettings)
                }
                // The setting is saved either way, but on the IO dispatcher, so the state update
                // below runs before the save completes.
                updateNotificationsSetting(notificationsEnabled)
                (getState.invoke() as MyAccountStore.State.Show).setNotificationsEnabled(
                    notificationsEnabled
                )
            }
            MyAccountStore.Event.ViewProfile -> {
                publish(MyAccountStore.Effect.OpenHome)
                openAccount()
            }
            MyAccountStore.Event.ResendVerification -> {
                onVersionClicked()
            }
            is MyAccountStore.Event.SetDevModeEnabled -> {
                val showState = (getState.invoke() as MyAccountStore.State.Show)
                val apiEndPoint = appInfo.baseUrl
                // The endpoint is read from appInfo each time the event arrives.
                showState.setDevMode(MyAccountStore.State.DevMode.ShowDevMode(apiEndPoint))
            }

            MyAccountStore.Event.Back -> {
                // Writes back the value already held by isReady(), then reads it again for the
                // effect; the write runs asynchronously, so the read does not wait for it.
                updateNotificationsSetting(isNotificationsEnabled())
                val notificationsStatus = isNotificationsEnabled()
                publish(MyAccountStore.Effect.SetNotificationStatus(notificationsStatus))
            }

            MyAccountStore.Event.Dismiss -> {
                scope.launch {
                    loginRepository.signOut()
                }
            }

        }
    }

    private fun bindDevModeObserver() {
        scope.launch {
            // The collector runs until the scope is cancelled, and each call starts another one.
            devMode.enabledFlow().collect {
                // Only true emissions dispatch; a false emission leaves any shown dev mode as it
                // is.
                if (it) {
                    publish(MyAccountStore.Effect.DisplayDevMode(appInfo.baseUrl))
                }
            }
        }
    }

    private fun createShareIntent(shareText: String): Intent {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        sendIntent.type = "text/plain"
        return sendIntent
    }

    // Maps every session update to the matching account state.
    private fun checkLoggedInStatus() {
        // Collects for the scope's lifetime and re-dispatches on every session emission. Each Back
        // action starts another collector.
        scope.launch {
            loginRepository
                .getSessionFlow()
                .collect {
                    val userInfo = it.getOrNull()
                    // A failed or empty session result maps to NotLoggedIn just like a signed-out
                    // user.
                    if (userInfo != null) {
                        when {
                            // SSO is checked first, so an SSO user who is also verified gets
                            // SsoAccount, not Verified.
                            userInfo.isSso() -> {
                                // The trailing true is passed only for SSO accounts; the other
                                // branches use the default.
                                val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled(), true)
                                dispatch(ArticleViewHolder.SsoAccount(showerState))
                            }
                            userInfo.isVerified() -> {
                                val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                                dispatch(ArticleViewHolder.Verified(userInfo,showerState))
                            }
                            else -> {
                                val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                                dispatch( ArticleViewHolder.Unverified(userInfo, showerState))
                            }
                        }
                    } else {
                        val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                        dispatch( ArticleViewHolder.NotLoggedIn(showerState))
                    }
                }
        }
    }

    private fun isDevModeEnabled() = devMode.isEnabled()

    private fun isNotificationsEnabled() = notificationsRepository.isReady()

    private fun onVersionClicked() {
        scope.launch {
            devMode.onVersionTapped()
        }
    }
    // Runs the block on the IO dispatcher.
    private fun runAsync(block: () -> Unit) {
        scope.launch(ioContext) {
            block()
        }
    }
    private fun updateNotificationsSetting(enabled: Boolean) = runAsync {
        // Runs in the same coroutine, so the event is tracked only after setReady returns, and not
        // at all if it throws.
        notificationsRepository.setReady(enabled)
        analytics.togglePrivacyNotification()
    }
    private fun openAppSettings() = runAsync {
        analytics.openMyPrivacy()
    }

    private fun openHelp() = runAsync {
        analytics.openThemePicker()
    }

    private fun openPermissions() = runAsync {
        analytics.openFrAccountSsoDialog()
    }

    private fun openFeedback() = runAsync {
        analytics.openFeedback()
    }

    private fun openTermsAndConditions() = runAsync {
        analytics.openTermsConditions()
    }

    private fun openLogin() = runAsync {
        analytics.openSsoMoreInfo()
    }

    private fun openAccount() = runAsync {
        analytics.openMyDetails()
    }
    private fun openPrivacy() = runAsync {
        analytics.openPrivacyPolicy()
    }
    private fun openTerms() = runAsync {
        analytics.openSsoAlreadyVerified()
    }
    private fun shareApp() = runAsync {
        analytics.shareApp()
    }
    private fun openSupport() = runAsync {
        analytics.openDevOptions()
    }
}

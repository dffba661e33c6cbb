/*
 * Turns account-screen events and startup actions into store messages, one-shot view effects and
 * background work. Startup actions launch two long-running collectors in the store scope: one maps
 * each session update to a state message, the other publishes an effect when dev mode reports
 * enabled. Most events publish one effect and then log one analytics call on the IO dispatcher
 * through runAsync. A few events also write notification readiness or assign fields of the current
 * Show state directly. Each state message carries a ShowConfig built from appInfo, notification
 * readiness and dev-mode status read at the moment it is sent.
 */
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

/**
 * mainContext goes to StoreExecutor, so plain scope.launch calls run there; ioContext is used only
 * by runAsync.
 */
class MyAccountExecutor(
    private val loginRepository: SessionManager2,
    private val appInfo: AppInfo,
    private val notificationsRepository: SyncController,
    private val analytics: NavigationTracker,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : StoreExecutor<MyAccountContract.Event, MyAccountAction, MyAccountContract.State, MyAccountMsg, MyAccountContract.Effect>(mainContext) {

    /**
     * Built once per executor from appInfo.isDebug; isDevModeEnabled reads it, bindDevModeObserver
     * collects it and onVersionClicked feeds taps to it.
     */
    private val devMode = DevModeUnlock(appInfo.isDebug)


    /**
     * Initial (sent by the bootstrapper) and Back start the session and dev-mode collectors; every other action is ignored.
     */
    override fun executeAction(action: MyAccountAction, getState: () -> MyAccountContract.State) {
        when (action) {
            MyAccountAction.Initial, MyAccountAction.Back -> {
                // Each call launches new collectors without cancelling earlier ones, so after
                // Initial then Back every session update is dispatched once per running collector.
                checkLoggedInStatus()
                bindDevModeObserver()
            }
        }
    }

    override fun executeIntent(
        intent: MyAccountContract.Event,
        getState: () -> MyAccountContract.State
    ) {

        when (intent) {
            MyAccountContract.Event.Login -> {
                // signOut runs in a coroutine, so LoggedOut below is dispatched without waiting
                // for it; the session collector may later dispatch its own message for the same
                // change.
                scope.launch {
                    loginRepository.signOut()
                }
                val shower = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                        dispatch(MyAccountMsg.LoggedOut(shower))
            }
            MyAccountContract.Event.ContactUs -> {
                publish(MyAccountContract.Effect.Close)
                openAppSettings()
            }
            MyAccountContract.Event.OpenPrivacyPolicy -> {
                // Both casts require a Show state whose authState is UnVerified; any other state
                // throws ClassCastException here.
                val currentState = getState.invoke() as MyAccountContract.State.Show
                val email = (currentState.authState as MyAccountContract.State.AuthState.UnVerified).userInfo.email

                publish(MyAccountContract.Effect.OpenMoreInfo(email))
                openLogin()
            }
            is MyAccountContract.Event.OpenDarkModeDialog -> {
                // The listener is built from the event's themePrefs and analytics, and the view
                // receives it inside the effect.
                val themePicker = ThemePicker.createListener(intent.themePrefs, analytics)
                publish(MyAccountContract.Effect.ShowDarkModeDialog(themePicker))
                openHelp()
            }
            MyAccountContract.Event.ContactSupport -> {
                publish(MyAccountContract.Effect.OpenSsoSignIn)
                openPermissions()
            }
            MyAccountContract.Event.Register -> {
                publish(MyAccountContract.Effect.OpenAppStore)
                openFeedback()
            }
            MyAccountContract.Event.OpenTermsAndConditions -> {
                publish(MyAccountContract.Effect.Finish)
                openTermsAndConditions()
            }

            MyAccountContract.Event.OpenFeedback -> {
                publish(MyAccountContract.Effect.OpenHome)
                openAccount()
            }

            MyAccountContract.Event.OpenAboutUs -> {
                publish(MyAccountContract.Effect.OpenDevOptions)
                openPrivacy()
            }
            MyAccountContract.Event.Refresh -> {
                publish(MyAccountContract.Effect.OpenManageAccount)
                openTerms()
            }
            is MyAccountContract.Event.OpenShareApp -> {
                // The initializer still reads the event parameter, since the local that shadows it
                // is declared only after this expression is evaluated.
                val intent = createShareIntent(intent.shareText)
                publish(MyAccountContract.Effect.ShareApp(intent))
                shareApp()
            }
            MyAccountContract.Event.Logout -> {
                publish(MyAccountContract.Effect.OpenAccountSettings)
                openSupport()
            }

            is MyAccountContract.Event.SetNotificationsEnabled -> {
                val notificationsEnabled = intent.isChecked
                // Example: isChecked true while isSyncing() is false publishes the settings
                // effect; isChecked false never does, yet both cases save the value in the
                // background.
                if (notificationsEnabled && notificationsRepository.isSyncing().not()) {
                    publish(MyAccountContract.Effect.ShowNotificationSettings)
                }
                updateNotificationsSetting(notificationsEnabled)
                (getState.invoke() as MyAccountContract.State.Show).isNotificationsEnabled = notificationsEnabled
            }
            MyAccountContract.Event.ViewProfile -> {
                publish(MyAccountContract.Effect.OpenHome)
                openAccount()
            }
            MyAccountContract.Event.ResendVerification -> {
                onVersionClicked()
            }
            is MyAccountContract.Event.SetDevModeEnabled -> {
                // Assigns the devMode field of the current state object in place instead of
                // dispatching a message; a non-Show state throws ClassCastException.
                val showState = (getState.invoke() as MyAccountContract.State.Show)
                val apiEndPoint = appInfo.baseUrl
                showState.devMode = MyAccountContract.State.DevMode.ShowDevMode(apiEndPoint)
            }

            MyAccountContract.Event.Back -> {
                // Writes the current readiness back unchanged, then publishes the same value read
                // again synchronously.
                updateNotificationsSetting(isNotificationsEnabled())
                val notificationsStatus = isNotificationsEnabled()
                publish(MyAccountContract.Effect.SetNotificationStatus(notificationsStatus))
            }

            MyAccountContract.Event.Dismiss -> {
                // No message is dispatched here; any state change for this event comes through the
                // session collector.
                scope.launch {
                    loginRepository.signOut()
                }
            }

        }
    }

    private fun bindDevModeObserver() {
        scope.launch {
            // Only true emissions publish; a false value is ignored, so nothing here hides dev
            // mode again.
            devMode.enabledFlow().collect {
                if (it) {
                    publish(MyAccountContract.Effect.DisplayDevMode(appInfo.baseUrl))
                }
            }
        }
    }

    private fun createShareIntent(shareText: String): Intent {
        // A share target reads the text from EXTRA_TEXT, and the text/plain type limits which apps
        // offer to receive it.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        sendIntent.type = "text/plain"
        return sendIntent
    }

    // Maps every session update to the matching account state.
    private fun checkLoggedInStatus() {
        scope.launch {
            loginRepository
                .getSessionFlow()
                .collect {
                    // A failed result and an empty session both yield null, and both lead to
                    // LoggedOut.
                    val userInfo = it.getOrNull()
                    if (userInfo != null) {
                        when {
                            // Deletion is checked first, so a deleted user who is also verified
                            // gets Initialised (the deleted-account notice), not Loaded.
                            userInfo.isDeleted -> {
                                // Only this branch passes the extra true argument to ShowConfig.
                                val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled(), true)
                                dispatch(MyAccountMsg.Initialised(showerState))
                            }
                            userInfo.isEmailVerified -> {
                                val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                                dispatch(MyAccountMsg.Loaded(userInfo,showerState))
                            }
                            else -> {
                                val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                                dispatch( MyAccountMsg.Unverified(userInfo, showerState))
                            }
                        }
                    } else {
                        val showerState = ShowConfig(appInfo, isNotificationsEnabled(), isDevModeEnabled())
                        dispatch( MyAccountMsg.LoggedOut(showerState))
                    }
                }
        }
    }

    private fun isDevModeEnabled() = devMode.isEnabled()

    /**
     * Read synchronously on every call, so a setReady still queued through runAsync may not be
     * visible yet.
     */
    private fun isNotificationsEnabled() = notificationsRepository.isReady()

    private fun onVersionClicked() {
        scope.launch {
            // Launched in the store scope, so this returns before the tap is handled.
            devMode.onVersionTapped()
        }
    }
    // Runs the block on the IO dispatcher.
    private fun runAsync(block: () -> Unit) {
        // Fire-and-forget: the caller gets Unit at once, and nothing waits for the block or sees
        // its result.
        scope.launch(ioContext) {
            block()
        }
    }
    /**
     * Both calls share one coroutine, so the analytics event is logged only after setReady
     * returns.
     */
    private fun updateNotificationsSetting(enabled: Boolean) = runAsync {
        notificationsRepository.setReady(enabled)
        analytics.togglePrivacyNotification()
    }
    /**
     * Each helper from here down only logs one analytics call on the IO dispatcher; navigation
     * itself comes from the effect published before the helper is called.
     */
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

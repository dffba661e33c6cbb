/*
 * Defines the event, state and effect types for the account screen and binds them as the three
 * type arguments of Mvi. State is either Loading or Show, where Show bundles the auth status, the
 * developer-mode display, the notification switch and the version name. Events and Effects are
 * sealed, so a `when` over them can cover every case without an else branch.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.content.Intent
import app.theme.ThemePicker
import app.theme.ThemePrefs
import com.jaltevio.domain.model.auth.UserInfo
import mvi.Mvi

interface MyAccountContract : Mvi<MyAccountContract.Event, MyAccountContract.State, MyAccountContract.Effect> {

    /**
     * Members without data are objects, so each is a single shared instance. Members with data are
     * data classes, compared by their values.
     */
    sealed class Event {
        object Login : Event()
        object ViewProfile : Event()
        object ContactUs : Event()
        object OpenPrivacyPolicy : Event()
        object OpenTermsAndConditions : Event()
        object OpenFeedback : Event()
        object OpenAboutUs : Event()
        object Register : Event()
        object Back : Event()
        object Dismiss : Event()
        object Refresh : Event()
        object Logout : Event()
        object ResendVerification : Event()
        object ContactSupport : Event()
        data class OpenDarkModeDialog(val themePrefs: ThemePrefs) : Event()
        data class OpenShareApp(val shareText: String) : Event()
        data class SetDevModeEnabled(private val apiEndPoint: String) : Event()
        data class SetNotificationsEnabled(val isChecked: Boolean) : Event()
    }

    sealed class State {
        object Loading : State()
        /**
         * devMode and isNotificationsEnabled are var, so a Show instance can change in place.
         * Because data-class equals and hashCode read these fields, a change also alters how that
         * instance compares.
         */
        data class Show(
            val authState: AuthState,
            var devMode: DevMode,
            var isNotificationsEnabled: Boolean,
            val versionName: String
        ) : State()

        /**
         * Hidden carries nothing. ShowDevMode carries the endpoint text that goes with the visible
         * developer mode.
         */
        sealed class DevMode {
            object Hidden : DevMode()
            data class ShowDevMode(val apiEndPoint: String) : DevMode()
        }
        /**
         * UnVerified and Logged both carry a UserInfo. Initial and Unauthenticated carry none, so
         * user details exist only in the first two.
         */
        sealed class AuthState {
            object Initial : AuthState()
            data class UnVerified(val userInfo: UserInfo) : AuthState()
            object Unauthenticated : AuthState()
            data class Logged(val userInfo: UserInfo) : AuthState()
        }
    }

    sealed class Effect {
        object Close : Effect()
        object OpenManageAccount : Effect()
        object OpenAppStore : Effect()
        object Finish : Effect()
        data class OpenMoreInfo(val email: String) : Effect()
        object OpenSsoSignIn : Effect()
        object OpenHome : Effect()
        data class SetNotificationStatus(val notificationsEnabled: Boolean) : Effect()
        object ShowNotificationSettings : Effect()
        object OpenDevOptions : Effect()
        data class DisplayDevMode(val apiEndPoint: String) : Effect()
        object OpenAccountSettings : Effect()
        /**
         * Equality of two ShowDarkModeDialog values depends on the listener's own equals, which is
         * identity unless ThemePicker.Listener overrides it.
         */
        data class ShowDarkModeDialog(val listener: ThemePicker.Listener) : Effect()
        data class ShareApp(val shareAppIntent: Intent) : Effect()
    }
}

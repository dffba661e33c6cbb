/*
 * Each event is an object or a one-field data class. The payload ones carry the switch state, the
 * chosen ThemePrefs, the share message text or the API endpoint.
 */
package com.jaltevio.myaccount.ui.myaccount

import app.theme.ThemePrefs

/**
 * What the My Account screen sends to its view model.
 */
sealed class MyAccountEvent {
    /**
     * Logout and SignOut are separate events, yet MyAccountViewModel maps both to the same store
     * event.
     */
    object Logout : MyAccountEvent()
    object SignOut : MyAccountEvent()
    object LoginOrRegister : MyAccountEvent()
    object SsoMoreInfo : MyAccountEvent()
    object AlreadyVerified : MyAccountEvent()
    object DeletedAccountOpened : MyAccountEvent()
    object ScreenResumed : MyAccountEvent()
    object DeleteAccount : MyAccountEvent()
    data class NotificationsToggled(val isChecked: Boolean) : MyAccountEvent()
    data class ThemeClick(val themePrefs: ThemePrefs) : MyAccountEvent()
    data class ShareApp(val message: String) : MyAccountEvent()
    object RateApp : MyAccountEvent()
    object Help : MyAccountEvent()
    object Privacy : MyAccountEvent()
    object Terms : MyAccountEvent()
    object Contact : MyAccountEvent()
    object VersionClicked : MyAccountEvent()
    /**
     * Mapped by MyAccountViewModel to SetDevModeEnabled with the same endpoint string.
     */
    data class DevModeShown(val apiEndPoint: String) : MyAccountEvent()
}

/*
 * Declares one no-argument method for each trackable navigation or settings action, such as the
 * feedback, theme, privacy, sign-in, sharing and developer screens, so a caller reports only that
 * the action happened.
 */
package analytics.contract

interface NavigationTracker {
    fun openEditorialFeedback()
    fun openRulesFeedback()
    fun selectDefaultTheme()
    fun selectDarkTheme()
    fun shareApp()
    fun openPrivacyPolicy()
    fun togglePrivacyNotification()
    fun selectLightTheme()
    fun openThemePicker()
    fun openMyPrivacy()
    fun openAppFeedback()
    fun openCommentingFeedback()
    fun openFrAccountSsoDialog()
    fun openMyDetails()
    fun openFeedback()
    fun openDevOptions()
    fun openSsoMoreInfo()
    fun openSsoAlreadyVerified()
    fun openTermsConditions()
}

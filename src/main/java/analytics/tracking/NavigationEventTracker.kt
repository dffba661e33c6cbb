/*
 * Turns each NavigationTracker callback into one parameterless analytics event logged through the
 * repository, covering feedback screens, theme choices, privacy, SSO dialogs, account entries and
 * terms. Every method passes Bundle.EMPTY, so none of these events carries parameters. The class
 * keeps no state beyond the repository reference, so the calls do not depend on each other or on
 * their order.
 */
package analytics.tracking

import android.os.Bundle
import analytics.contract.NavigationTracker

/** Tracks feedback, theme, privacy, SSO and account entries opened by the user. */
class NavigationEventTracker(private val repository: FirebaseAnalyticsRepository) : NavigationTracker {
  override fun openEditorialFeedback() {
    repository.logEvent("apps_feedback_editorial_opened", Bundle.EMPTY)
  }

  override fun openRulesFeedback() {
    repository.logEvent("apps_feedback_rules_opened", Bundle.EMPTY)
  }

  /**
   * Default, dark and light theme choices each log their own event name, so a theme change is told
   * apart by event name rather than by a parameter.
   */
  override fun selectDefaultTheme() {
    repository.logEvent("apps_theme_selected_default_mode", Bundle.EMPTY)
  }

  override fun selectDarkTheme() {
    repository.logEvent("apps_theme_selected_dark_mode", Bundle.EMPTY)
  }

  override fun shareApp() {
    repository.logEvent("apps_my_account_share_app_clicked", Bundle.EMPTY)
  }

  override fun openPrivacyPolicy() {
    repository.logEvent("apps_privacy_policy_opened", Bundle.EMPTY)
  }

  override fun togglePrivacyNotification() {
    repository.logEvent("apps_privacy_notification_toggle", Bundle.EMPTY)
  }

  override fun selectLightTheme() {
    repository.logEvent("apps_theme_selected_light_mode", Bundle.EMPTY)
  }

  /**
   * Opening the picker is logged separately from picking a theme, so one theme change from the
   * picker yields two events.
   */
  override fun openThemePicker() {
    repository.logEvent("apps_theme_picker_opened", Bundle.EMPTY)
  }

  override fun openMyPrivacy() {
    repository.logEvent("apps_my_privacy_opened", Bundle.EMPTY)
  }

  /**
   * The app, editorial, rules and commenting feedback events are distinct names, and none of these
   * methods also logs the generic apps_feedback_opened event.
   */
  override fun openAppFeedback() {
    repository.logEvent("apps_feedback_app_opened", Bundle.EMPTY)
  }

  override fun openCommentingFeedback() {
    repository.logEvent("apps_feedback_commenting_opened", Bundle.EMPTY)
  }

  /**
   * The suffix in this event name keeps it apart from the other SSO events logged here, the
   * more-info and already-verified openings.
   */
  override fun openFrAccountSsoDialog() {
    repository.logEvent("apps_sso_login_dialog_opened_fr_account", Bundle.EMPTY)
  }

  override fun openMyDetails() {
    repository.logEvent("apps_open_my_details", Bundle.EMPTY)
  }

  override fun openFeedback() {
    repository.logEvent("apps_feedback_opened", Bundle.EMPTY)
  }

  /**
   * Logs under the same apps_my_account prefix as shareApp.
   */
  override fun openDevOptions() {
    repository.logEvent("apps_my_account_dev_options_opened", Bundle.EMPTY)
  }

  override fun openSsoMoreInfo() {
    repository.logEvent("apps_sso_more_info_opened", Bundle.EMPTY)
  }

  override fun openSsoAlreadyVerified() {
    repository.logEvent("apps_sso_already_verified_opened", Bundle.EMPTY)
  }

  override fun openTermsConditions() {
    repository.logEvent("apps_terms_conditions_opened", Bundle.EMPTY)
  }
}

/*
 * Logs main-menu analytics: startSession records an opened deep link with its url, and endSession
 * sends three events. Its two private helpers take a fresh event data object from the repository,
 * set an object type, and let addStandardParams fill shared fields before logging.
 */
package analytics.tracking

import android.os.Bundle
import analytics.bundle.BundleBuilder
import analytics.contract.SessionTracker

/** Tracks main screen launches and deep links opened from the main menu. */
class SessionEventTracker(private val repository: FirebaseAnalyticsRepository) : SessionTracker {
  override fun startSession(url: String?) {
    repository.logEvent(
      "apps_main_menu_open_deep_link",
      BundleBuilder().putString("url", url).build(),
    )
  }

  /**
   * The order is fixed: initial_load_menu, then channel_landing_page, then apps_main_menu_open.
   * Each helper suspends, so a later event waits until the earlier one has been logged.
   */
  override suspend fun endSession() {
    trackMenuInitialLaunch()
    trackChannelLandingPage()

    repository.logEvent("apps_main_menu_open", Bundle.EMPTY)
  }

  private suspend fun trackChannelLandingPage() {
    val eventData = repository.createEventData()
    eventData.setObjectType("Channel Landing Page")
    repository.addStandardParams("Channel landing page", eventData)

    repository.logEvent("channel_landing_page", eventData.data)
  }

  private suspend fun trackMenuInitialLaunch() {
    val eventData = repository.createEventData()
    eventData.setObjectType("Initial Load Menu")
    repository.addStandardParams("Initial Load Menu", eventData)

    repository.logEvent("initial_load_menu", eventData.data)
  }
}

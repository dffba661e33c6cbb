/*
 * Logs three metered paywall events through the repository: onCount sends the displayed event with
 * the count, while onEmpty and onLoaded send the subscribe-click and dismiss events with no
 * parameters.
 */
package analytics.tracking

import android.os.Bundle
import analytics.bundle.BundleBuilder
import analytics.contract.ItemCountListener

/** Tracks metered paywall display, subscribe and dismiss events. */
class ContentEventTracker(private val repository: FirebaseAnalyticsRepository) : ItemCountListener {
  /**
   * The nullable count goes to BundleBuilder unchanged, under the key count.
   */
  override fun onCount(count: Long?) {
    repository.logEvent(
      "apps_metered_paywall_displayed",
      BundleBuilder().putLong("count", count).build(),
    )
  }

  override fun onEmpty() {
    repository.logEvent("apps_metered_paywall_subscribe_clicked", Bundle.EMPTY)
  }

  override fun onLoaded() {
    repository.logEvent("apps_metered_paywall_dismissed", Bundle.EMPTY)
  }
}

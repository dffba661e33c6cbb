/*
 * Maps each ShareTracker callback to one subscription-funnel event logged through the repository,
 * and every event carries the feature string. Which event a callback sends is set only by the
 * event name string in its body, so read that string rather than the method name when tracing what
 * reaches analytics.
 */
package analytics.tracking

import analytics.bundle.BundleBuilder
import analytics.contract.ShareTracker

/** Tracks subscription funnel stages per feature. */
class LoginEventTracker(private val repository: FirebaseAnalyticsRepository) : ShareTracker {
  override fun trackShareOpen(feature: String?) {
    repository.logEvent(
      "apps_subscriptions_closed_modal",
      BundleBuilder().putString("feature", feature).build(),
    )
  }

  /**
   * Adds term next to feature, so the subscribed record keeps the chosen term together with the
   * feature.
   */
  override fun trackShareChannel(feature: String?, term: String?) {
    repository.logEvent(
      "apps_subscriptions_subscribed",
      BundleBuilder().putString("feature", feature).putString("term", term).build(),
    )
  }

  override fun trackShareCancel(feature: String?) {
    repository.logEvent(
      "apps_subscriptions_opened_modal",
      BundleBuilder().putString("feature", feature).build(),
    )
  }

  /**
   * The failure reason is added under the key reason beside feature, and both are passed on as
   * given, nullable.
   */
  override fun trackShareResult(feature: String?, reason: String?) {
    repository.logEvent(
      "apps_subscriptions_failed",
      BundleBuilder().putString("feature", feature).putString("reason", reason).build(),
    )
  }

  override fun trackShareError(feature: String?) {
    repository.logEvent(
      "apps_subscriptions_viewed_feature",
      BundleBuilder().putString("feature", feature).build(),
    )
  }

  override fun trackShareTarget(feature: String?, term: String?) {
    repository.logEvent(
      "apps_subscriptions_triggered_payment",
      BundleBuilder().putString("feature", feature).putString("term", term).build(),
    )
  }
}

/*
 * Reports podcast player activity by logging one named event per ProgressTracker callback through
 * the repository. Only onFullscreenChanged and onProgress attach a parameter; the other callbacks
 * log with an empty Bundle.
 */
package analytics.tracking

import android.os.Bundle
import analytics.bundle.BundleBuilder
import analytics.contract.ProgressTracker

/** Tracks podcast player events. */
class SearchEventTracker(private val repository: FirebaseAnalyticsRepository) : ProgressTracker {
  /**
   * The flag goes in as a Boolean under from_beginning on the started event.
   */
  override fun onFullscreenChanged(fromBeginning: Boolean) {
    repository.logEvent(
      "apps_podcasts_started",
      BundleBuilder().putBoolean("from_beginning", fromBeginning).build(),
    )
  }

  /**
   * The value is stored as an Int under minutes_played with the paused event; for example, 12
   * gives minutes_played = 12.
   */
  override fun onProgress(minutesPlayed: Int) {
    repository.logEvent(
      "apps_podcasts_paused",
      BundleBuilder().putInt("minutes_played", minutesPlayed).build(),
    )
  }

  override fun onStart() {
    repository.logEvent("apps_podcasts_player_open", Bundle.EMPTY)
  }

  override fun onPause() {
    repository.logEvent("apps_podcasts_completed", Bundle.EMPTY)
  }

  override fun onEnd() {
    repository.logEvent("apps_podcasts_skip_previous", Bundle.EMPTY)
  }

  override fun onReplay() {
    repository.logEvent("apps_podcasts_seek", Bundle.EMPTY)
  }

  override fun onBuffer() {
    repository.logEvent("apps_podcasts_skip_next", Bundle.EMPTY)
  }
}

/*
 * Maps the three SessionEventListener callbacks to text-to-speech events: start logs stopped, end
 * logs played and reset logs loaded, all without parameters.
 */
package analytics.tracking

import android.os.Bundle
import analytics.contract.SessionEventListener

/** Tracks text-to-speech playback events. */
class TopicEventTracker(private val repository: FirebaseAnalyticsRepository) : SessionEventListener {
  override fun onSessionStart() {
    repository.logEvent("apps_tts_stopped", Bundle.EMPTY)
  }

  override fun onSessionEnd() {
    repository.logEvent("apps_tts_played", Bundle.EMPTY)
  }

  override fun onSessionReset() {
    repository.logEvent("apps_tts_loaded", Bundle.EMPTY)
  }
}

/*
 * Gates feature prompts. showFeature looks up the id. tryShow then checks a cooldown shared by all
 * features and the feature's own shouldShow. It disables the feature before showing it and records
 * the shown time, and that one timestamp drives every feature's cooldown.
 */
package app.welnelin

import android.os.Bundle
import androidx.collection.ArrayMap
import common.CurrentTime
import timber.log.Timber

class WelneLinController(
  private val featuresMap: ArrayMap<Int, WelneLinFeature>,
  private val welneLinPrefsAccessor: WelneLinPrefs,
  private val currentTime: CurrentTime,
) {

  private fun isWithinCooldown(): Boolean {
    val timeSinceLast = currentTime.get() - welneLinPrefsAccessor.getLastShownTime()
    // Two hours in milliseconds (7,200,000). For example, last shown at 1,000,000 and now
    // 5,000,000 gives 4,000,000 elapsed, which is still within cooldown.
    val cooldown = 2 * 60 * 60 * 1000

    return timeSinceLast < cooldown
  }

  private fun tryShow(
    welneLinView: WelneLinView,
    feature: WelneLinFeature,
    args: Bundle?,
  ) {
    if (isWithinCooldown()) return

    if (!feature.shouldShow(welneLinView, args)) return

    // Guarantee the view won't be shown again
    feature.disable()

    // Show
    feature.show(welneLinView)
    // The time is recorded even when the prompt declined and the feature re-enabled itself, so the
    // cooldown still starts.
    recordShownTime()
  }

  fun showFeature(welneLinView: WelneLinView, featureId: Int, args: Bundle?) {
    val feature = featuresMap[featureId]
    // An unknown id is logged as a warning, not thrown.
    if (feature == null) {
      val exception = IllegalArgumentException("Unknown feature: $featureId")
      Timber.w(exception)
    } else {
      tryShow(welneLinView, feature, args)
    }
  }

  private fun recordShownTime() {
    welneLinPrefsAccessor.setLastShownTime(currentTime.get())
  }
}

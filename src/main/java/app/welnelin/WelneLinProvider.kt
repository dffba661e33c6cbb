/*
 * Builds a controller with one WelneLinPrefs shared by the features and the controller, so flags
 * and timestamp come from one file. It uses the default CurrentTime.
 */
package app.welnelin

import android.content.Context
import common.CurrentTime

object WelneLinProvider {
  fun createController(context: Context): WelneLinController {
    val prefs = WelneLinPrefs(context)
    return WelneLinController(
      featuresMap = FeatureMapFactory.buildFeatureMap(prefs),
      welneLinPrefsAccessor = prefs,
      currentTime = CurrentTime.Default(),
    )
  }
}

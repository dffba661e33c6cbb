/*
 * Base for prompt features keyed by an integer id. A feature shows only while its stored flag is
 * on and the view reports it is ready. disable and enable write that flag.
 */
package app.welnelin

import android.os.Bundle

abstract class BaseWelneLin(
  private val featureId: Int,
  private val welneLinPrefsAccessor: WelneLinPrefs,
) : WelneLinFeature {
  override fun shouldShow(welneLinView: WelneLinView, args: Bundle?): Boolean =
    welneLinPrefsAccessor.isFeatureEnabled(featureId) && welneLinView.isReadyToShow()

  override fun disable() = welneLinPrefsAccessor.disableFeature(featureId)

  fun enable() = welneLinPrefsAccessor.enableFeature(featureId)
}

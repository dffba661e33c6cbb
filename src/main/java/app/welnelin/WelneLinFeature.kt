/*
 * Contract driven by the controller in order: shouldShow, then disable, then show.
 */
package app.welnelin

import android.os.Bundle

interface WelneLinFeature {
  fun shouldShow(welneLinView: WelneLinView, args: Bundle?): Boolean
  fun disable(): Unit
  fun show(welneLinView: WelneLinView): Unit
}

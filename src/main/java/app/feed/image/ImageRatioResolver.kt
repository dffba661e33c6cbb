/*
 * Picks teaser image ratios: large is always 16x9, and small is 16x9 on tablets and 1x1 elsewhere.
 * Each read builds a new TeaserImage.
 */
package app.feed.image

import android.content.Context
import app.config.FlavorConfig
import app.info.DeviceLayout

class ImageRatioResolver(context: Context, flavorConfig: FlavorConfig, private val deviceConfig: DeviceLayout) {
    val large: TeaserImage get() = TeaserImage("16x9")
    val small: TeaserImage get() = TeaserImage(if (deviceConfig.isTablet) "16x9" else "1x1")
}

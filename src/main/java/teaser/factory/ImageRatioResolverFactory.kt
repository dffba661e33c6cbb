/*
 * Builds an ImageRatioResolver by passing the context, flavor config and device layout to its
 * constructor, making a new instance on every call.
 */
package teaser.factory

import android.content.Context
import app.config.FlavorConfig
import app.info.DeviceLayout
import app.feed.image.ImageRatioResolver

object ImageRatioResolverFactory {
    fun create(context: Context, flavorConfig: FlavorConfig, deviceConfig: DeviceLayout): ImageRatioResolver {
        return ImageRatioResolver(context, flavorConfig, deviceConfig)
    }
}

/*
 * Builds the placeholder provider from a view-width tracker and a given size estimator, and
 * supplies a screen-width estimator as the default estimation.
 */
package app.photogallery

import app.normelix.PlaceholderDrawableFactory
import app.normelix.ScreenWidthSizeEstimator
import app.normelix.ViewWidthTracker
import image.PlaceholderProvider
import image.SizeEstimator

object PlaceholderFactory {
    fun createPlaceholderProvider(placeholderSizeEstimation: SizeEstimator): PlaceholderProvider {
        // Each call constructs a new ViewWidthTracker rather than reusing one.
        return PlaceholderDrawableFactory(viewWidthProvider = ViewWidthTracker(), placeholderSizeEstimation)
    }

    fun defaultEstimation(): SizeEstimator {
        return ScreenWidthSizeEstimator()
    }
}

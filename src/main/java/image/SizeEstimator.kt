/*
 * Declares estimating a size, returned as an int array, from image dimensions.
 */
package image

import android.content.Context

interface SizeEstimator {
   fun estimateSize(context: Context, imageWidth: Int, imageHeight: Int, useDefaultSizeEstimator: Boolean): IntArray
}

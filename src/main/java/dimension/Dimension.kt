/*
 * Converts dp with this view's density and rounds the result: 3 dp at density 1.5 gives 5 pixels.
 */
package dimension

import android.view.View
import kotlin.math.roundToInt

fun View.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

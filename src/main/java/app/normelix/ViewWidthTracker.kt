/*
 * Remembers measured view widths per view id, separately for portrait and landscape, so
 * placeholders can be sized before a view is laid out again. bindWidth records a width once per
 * orientation: at once if the view is already laid out, otherwise on its next layout change.
 * getWidth returns the width for the current orientation, or 0 if none is stored. The orientation
 * lookup is a constructor parameter so tests can replace it.
 */
package app.normelix

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat
import image.ViewWidthProvider
import image.ViewWidthProvider.ViewWidth

class ViewWidthTracker(
    private val orientation: (Resources) -> Int = { it.configuration.orientation },
) : ViewWidthProvider {

    private val widthsByViewId = mutableMapOf<String, ViewWidth>()

    override fun getWidth(resources: Resources, viewId: String): Int {
        // Returns 0 for an unknown id or for an orientation not yet stored. An orientation other
        // than portrait or landscape throws IllegalArgumentException.
        return widthsByViewId[viewId]?.selectForResources(resources) ?: 0
    }

    // Returns the stored landscape width, or 0, so a portrait store keeps the landscape value.
    private fun getWidthForView(viewId: String): Int {
        return widthsByViewId[viewId]?.landscapeWidth ?: 0
    }

    // Returns the stored portrait width, or 0, so a landscape store keeps the portrait value.
    private fun getHeightForView(viewId: String): Int {
        return widthsByViewId[viewId]?.portraitWidth ?: 0
    }

    private fun ViewWidth.selectForResources(resources: Resources): Int {
        val orientation = getOrientation(resources)
        return selectDimension(orientation)
    }

    private fun ViewWidth.selectDimension(orientation: Int): Int {
        return when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> portraitWidth
            Configuration.ORIENTATION_LANDSCAPE -> landscapeWidth
            else -> throw IllegalArgumentException("Unknown orientation $orientation")
        }
    }

    private fun getOrientation(resources: Resources): Int {
        return orientation(resources)
    }

    @VisibleForTesting
    fun storeViewWidth(
        resources: Resources,
        viewId: String,
        width: Int
    ) {
        val orientation = getOrientation(resources)
        // Only the current orientation's width is replaced. For example, with portrait 720 stored,
        // storing 1280 in landscape gives ViewWidth(720, 1280).
        val originalWidth = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> ViewWidth(
                portraitWidth = width,
                landscapeWidth = getWidthForView(viewId)
            )
            Configuration.ORIENTATION_LANDSCAPE -> ViewWidth(
                getHeightForView(viewId),
                landscapeWidth = width
            )
            else -> throw IllegalArgumentException("Unknown orientation $orientation")
        }
        widthsByViewId[viewId] = originalWidth
    }

    override fun bindWidth(viewId: String, view: View) {
        val resources = view.resources
        val storedWidth = getWidth(resources, viewId)
        // A positive width means this orientation is already recorded. After a rotation the new
        // orientation reads 0, so its width gets recorded too.
        if (storedWidth > 0) {
            // Width already stored for this view
            return
        }
        // A view that is laid out with no pending layout request already has a current
        // measuredWidth.
        if (ViewCompat.isLaidOut(view) && (view.isLayoutRequested.not())) {
            // View is already laid out, take view width and store it
            storeViewWidth(resources, viewId, view.measuredWidth)
        } else {
            // View is not laid out yet, wait for it to be laid out
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Remove listener to not keep receiving events
                    v.removeOnLayoutChangeListener(this)
                    // The listener removes itself first, so only the first layout after binding is
                    // stored. It uses the bound view and the resources captured at bind time.
                    val width = view.measuredWidth
                    storeViewWidth(resources, viewId, width)
                }
            })
        }
    }
}

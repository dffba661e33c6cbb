/*
 * Supplies an ad placement count and a readiness flag by reading an integer and a boolean resource
 * through the Context on each access.
 */
package app.di3

import android.content.Context

import com.solrodor.getwestlondon.R

import items.Countable

class PlacementConfig(private val context: Context) : Countable {

    override val count: Int
        get() = context.resources.getInteger(R.integer.melsadex_placement_id)
    override fun isReady(): Boolean =
        context.resources.getBoolean(R.bool.advert_mpu_enabled)
}

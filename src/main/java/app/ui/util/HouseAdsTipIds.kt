/*
 * Returns a fixed list of three house-ad tip layout resource ids.
 */
package app.ui.util

import app.resource.ids.LayoutResources

object HouseAdsTipIds {
fun getHouseAdsTipIds(): List<Int> = listOf(
    LayoutResources.houseads_light_dark,
    LayoutResources.houseads_tap_a_tag,
    LayoutResources.houseads_tap_follow,
)
}

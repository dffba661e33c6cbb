package app.ui.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Resolves a theme attribute to its resource id, or to its raw data if it has none. */
fun Context.resolveResourceId(@AttrRes attributeResId: Int)
        : Int {
    val value = TypedValue()
    // Throws with the attribute's name when the theme does not define it.
    if (!theme.resolveAttribute(attributeResId, value, true)) {
        throw IllegalArgumentException(resources.getResourceName(attributeResId))
    }

    var id = 0
    // A resource reference wins over raw data; if both are zero, 0 is returned.
    if (value.resourceId != 0) {
        id = value.resourceId
    } else if (value.data != 0) {
        id = value.data
    }

    return id
}

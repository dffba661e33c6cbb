/*
 * Reads whether to use a tablet layout from a boolean resource, so resource qualifiers decide the
 * answer.
 */
package app.ui.device

import android.content.Context
import app.resource.ids.BoolResources

object ScreenUtils {
    fun isTablet(context: Context): Boolean = context.resources.getBoolean(BoolResources.is_tablet)
}

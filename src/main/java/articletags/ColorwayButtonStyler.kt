package articletags

import app.colorway.theme.ColorwayResolver
import app.resource.ids.ThemeAttrs

/**
 * Determines the Material Button theme style to use for a tag.  Can also report details about how
 * the dynamic button displays text.
 */
class ColorwayButtonStyler {
    /**
     * Always true, so every tag button shows upper-case text.
     */
    val isAllCaps: Boolean
        get() = true

    /**
     * The resolver is not consulted; every tag gets the standard tag button style.
     */
    fun styleFor(colorwayWidgetPainter: ColorwayResolver): Int =
        ThemeAttrs.standardTagButtonStyle
}

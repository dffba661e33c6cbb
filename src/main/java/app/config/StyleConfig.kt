/*
 * Declares the display settings for one styled element: an enable flag, texts, an accent color and
 * an icon resource.
 */
package app.config

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

interface StyleConfig {
    val isEnabled: Boolean
    val label: String
    @get:ColorInt val accentColor: Int
    @get:DrawableRes val iconRes: Int
    val title: String
    val subtitle: String
}

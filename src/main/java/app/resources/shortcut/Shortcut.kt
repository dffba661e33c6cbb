/*
 * Describes one launcher shortcut: an id, a display name, the intent it fires, and an icon given
 * either as a bitmap or as a drawable resource.
 */
package app.resources.shortcut

import android.content.Intent
import androidx.annotation.DrawableRes

data class Shortcut(val id: String, val name: String, val icon: ShortcutIcon, val intent: Intent) {
    sealed class ShortcutIcon {
        data class Bitmap(val bitmap: android.graphics.Bitmap) : ShortcutIcon()
        data class Drawable(@DrawableRes val drawableRes: Int = 0) : ShortcutIcon()
    }
}

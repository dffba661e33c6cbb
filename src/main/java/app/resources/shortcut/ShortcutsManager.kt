/*
 * Publishes repository shortcuts as the app's dynamic shortcuts on API 25 and later, and can
 * disable and remove them. setupShortcuts loads the list on ioContext, keeps the first four,
 * builds each ShortcutInfo with a prefixed long label and a marked intent, and then replaces the
 * current set. isShortcutIntent recognises intents that carry that mark.
 */
package app.resources.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.k0_2
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Wrapper for setting up shortcuts in App Shortcuts page by using ShortcutManager.
 */
class ShortcutsManager(
    private val context: Context,
    private val repository: ShortcutRepository,
    private val ioContext: k0_2
) {

    @RequiresApi(Build.VERSION_CODES.M)
    private fun createIcon(icon: Shortcut.ShortcutIcon): Icon {
        return when (icon) {
            is Shortcut.ShortcutIcon.Bitmap -> Icon.createWithBitmap(icon.bitmap)
            is Shortcut.ShortcutIcon.Drawable -> Icon.createWithResource(context, icon.drawableRes)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcutInfo(shortcut: Shortcut): ShortcutInfo {
        val longLabelPrefix = context.getString(ShortcutResourceIds.shortcut_long_label_prefix)
        // setAction changes the Shortcut's own Intent object and gives it SHORTCUT_ACTION, which
        // is the action isShortcutIntent checks for.
        return ShortcutInfo.Builder(context, shortcut.id)
            .setShortLabel(shortcut.name)
            .setLongLabel("$longLabelPrefix ${shortcut.name}")
            .setIcon(createIcon(shortcut.icon))
            .setIntent(shortcut.intent.setAction(SHORTCUT_ACTION))
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildShortcuts(shortcuts: List<Shortcut>): List<ShortcutInfo> {
        // For example, six shortcuts from the repository yield four ShortcutInfo objects, and the
        // last two are dropped.
        return shortcuts.take(MAX_SUPPORTED).map { createShortcutInfo(it) }
    }

    /**
     * Remove all dynamic shortcuts previously added.
     */
    fun clearShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        getShortcutManager().let {
            // The current dynamic ids are disabled before removal, so pinned copies of these
            // shortcuts are disabled as well.
            it.disableShortcuts(it.dynamicShortcuts.map { it.id })
            it.removeAllDynamicShortcuts()
        }
    }

    /**
     * Setup for App Shortcuts page.
     */
    fun setupShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        CoroutineScope(ioContext).launch {
            // runCatching covers both the suspending fetch and the building step, so a failure in
            // either is only logged and nothing is published; publishShortcuts runs outside it.
            runCatching {
                buildShortcuts(repository.getShortcuts())
            }.fold(
                { shortcuts -> publishShortcuts(shortcuts) },
                { Timber.e(it) }
            )
        }

    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun getShortcutManager() = ContextCompat.getSystemService(context, ShortcutManager::class.java)!!

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun publishShortcuts(shortcuts: List<ShortcutInfo>) {
        // Assigning replaces the whole dynamic set, so any shortcut absent from the new list is
        // removed.
        getShortcutManager().dynamicShortcuts = shortcuts
    }

    companion object {
        private const val SHORTCUT_ACTION = "com.example.shortcuts.action"
        private const val MAX_SUPPORTED = 4

        fun isShortcutIntent(intent: Intent): Boolean {
            return SHORTCUT_ACTION == intent.action
        }
    }
}

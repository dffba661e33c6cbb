/*
 * Builds an AppUpdater; the given context must be an Activity, or the cast throws.
 */
package app.navigation2

import android.app.Activity
import android.content.Context
import app.update.AppUpdater

object NavigatorFactory {
    fun createNavigator(context: Context): AppUpdater =
            AppUpdater.AppUpdaterImpl(context as Activity)

}

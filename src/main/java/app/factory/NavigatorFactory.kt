/*
 * Builds the FormLoader as a ConsentManager, passing the same context as both its Activity and its
 * form listener.
 */
package app.factory

import android.app.Activity
import android.content.Context
import consent.ConsentManager
import intents.FormLoader

object NavigatorFactory {
    fun createNavigator(context: Context): FormLoader {
        // The context must be an Activity that also implements FormLoader.FormListener, or a cast
        // throws ClassCastException.
        return ConsentManager(context as Activity, context as FormLoader.FormListener)
    }
}

/*
 * Contract for acting on an Intent delivered to an Activity.
 */
package app.launch2

import android.app.Activity
import android.content.Intent

interface ActivityIntentHandler {

    fun handleActivityIntent(activity: Activity, intent: Intent)
}

/*
 * Recognises such intents by the presence of the "mediaDescription" extra alone, whatever their
 * action.
 */
package media

import android.content.Intent

object MediaIntents {
    /** An intent from the podcast player's notification, carrying the episode it plays. */
    fun isMediaIntent(intent: Intent): Boolean = intent.hasExtra("mediaDescription")
}

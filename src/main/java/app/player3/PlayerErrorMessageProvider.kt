/*
 * Turns a playback state's error into a user-facing message.
 */
package app.player3

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import logging.Logger
import podcast.R

class PlayerErrorMessageProvider(private val context: Context) {
    /**
     * The code and message only reach the log; the returned text is always the same player_error
     * string.
     */
    private fun buildErrorMessage(errorCode: Int, errorMessage: CharSequence): String {
        Logger.instance.log("Error: %s, %s", errorCode, errorMessage)
        return context.resources.getString(R.string.player_error)
    }

    fun getErrorMessage(state: PlaybackStateCompat): String {
        return buildErrorMessage(state.errorCode, state.errorMessage)
    }
}

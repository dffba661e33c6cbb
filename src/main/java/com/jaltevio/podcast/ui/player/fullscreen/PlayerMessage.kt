/*
 * Closed set of player outcomes; only Error carries data, a message that may be null.
 */
package com.jaltevio.podcast.ui.player.fullscreen

/** Messages from the player executor to its reducer; each becomes one PodcastPlayer.Label. */
sealed class PlayerMessage {
    object Loading : PlayerMessage()
    data class Error(val errorMessage: String?) : PlayerMessage()
    object Ready : PlayerMessage()
    object Ended : PlayerMessage()
    object Stop : PlayerMessage()
    object Pause : PlayerMessage()
    object Close : PlayerMessage()
}

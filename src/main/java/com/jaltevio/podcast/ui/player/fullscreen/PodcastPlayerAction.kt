/*
 * Sealed, so a when over it needs no else branch.
 */
package com.jaltevio.podcast.ui.player.fullscreen

/** Bootstrap is the only action, dispatched once when the store starts. */
sealed class PodcastPlayerAction {
    object Bootstrap : PodcastPlayerAction()
}

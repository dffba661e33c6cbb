/*
 * The single action, Init, that the podcast list store's bootstrapper dispatches on start.
 */
package app.podcast.ui

sealed class PodcastListAction {
    object Init: PodcastListAction()
}

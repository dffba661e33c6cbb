/*
 * Extends PodcastHost with the calls podcast screens make to hide the mini player or let it
 * return.
 */
package podcast

import playerhost.PodcastHost

/** The activity that holds the podcast media browser, as the podcast screens see it. */
interface MediaBrowserParentActivity : PodcastHost {
    fun hideMiniPlayer()

    /** The full player was closed: the mini player may show again. */
    fun onPodcastsResult()
}

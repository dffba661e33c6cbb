package app.providers

import android.content.Context
import app.config.FlavorConfig
import app.player3.MediaController
import app.player3.NoOpMediaController
import app.player3.PodcastMediaController
import podcast.MediaBrowserHost

class FlavorModule {
    fun createFlavorConfig(
        flavorConfigurable: FlavorConfig,
        context: Context
    ): MediaController {
        // Only with podcasts enabled does the controller work; otherwise it ignores media calls.
        return if (flavorConfigurable.isPodcastsEnabled) {
            // The cast throws ClassCastException unless the context also implements
            // MediaBrowserHost.
            PodcastMediaController(context as MediaBrowserHost)
        } else {
            NoOpMediaController()
        }
    }
}

// Stands for JW Player's com.jwplayer.pub.view.JWPlayerView (SDK not served): the view that hands out
// its player. The player here is the first commit's player interface player.ErrorType, with its
// listeners held by the first commit's dispatchers (app.events) and fed its events (app.event). The
// video renderer is not rebuilt: setConfig takes the playlist and runs the licence check, which no
// key passes here, so the player reports the setup error in its view as JW's does.
package com.jwplayer.pub.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.event.CaptionTextEvent
import app.event.Event
import app.event.EventType
import app.events.MediaDispatcher
import app.events.PlaybackEventDispatcher
import app.events.PlaylistEventDispatcher
import app.events.SetupStateDispatcher
import app.license.PlayerInitializer
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.ExternalMetadata
import player.ErrorType
import player.events.PlaybackEventType
import player.events.SetupEventType

class JWPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val errorText = TextView(context).also { addView(it) }

    var player: Player? = null
        private set

    fun getPlayer(context: Context, lifecycleOwner: LifecycleOwner, onPlayer: (ErrorType) -> Unit) {
        onPlayer(player ?: Player(this).also { player = it })
    }

    class Player(private val view: JWPlayerView) : ErrorType {
        private val handler = Handler(Looper.getMainLooper())
        private val setupStateDispatcher = SetupStateDispatcher(handler)
        private val playbackEventDispatcher = PlaybackEventDispatcher(handler, PlaylistEventDispatcher(handler), MediaDispatcher())
        private val externalMetadataListeners = mutableSetOf<Event>()
        private var fullscreen = false

        var config: PlayerConfig? = null
            private set
        var externalMetadata: List<ExternalMetadata> = emptyList()
            private set

        /**
         * Any config ends in SETUP_ERROR with the licence message, and READY is never sent,
         * whereas the real player checks the key and sets up playback.
         */
        override fun setConfig(config: PlayerConfig) {
            this.config = config
            val message = "Invalid license key: " + PlayerInitializer.licenseKey
            view.errorText.text = message
            setupStateDispatcher.dispatchEvent(SetupEventType.SETUP_ERROR, CaptionTextEvent(this, message, 0))
        }

        override fun register(event: EventType, listener: Event): Boolean = when (event) {
            EventType.READY -> setupStateDispatcher.addListener(SetupEventType.READY, listener)
            EventType.SETUP_ERROR -> setupStateDispatcher.addListener(SetupEventType.SETUP_ERROR, listener)
            EventType.EXTERNAL_METADATA -> externalMetadataListeners.add(listener)
            else -> playbackEventDispatcher.addListener(PlaybackEventType.valueOf(event.name), listener)
        }

        override fun unregister(event: EventType, listener: Event): Boolean = when (event) {
            EventType.READY -> setupStateDispatcher.removeListener(SetupEventType.READY, listener)
            EventType.SETUP_ERROR -> setupStateDispatcher.removeListener(SetupEventType.SETUP_ERROR, listener)
            EventType.EXTERNAL_METADATA -> externalMetadataListeners.remove(listener)
            else -> playbackEventDispatcher.removeListener(PlaybackEventType.valueOf(event.name), listener)
        }

        override fun setExternalMetadata(list: List<ExternalMetadata>) {
            externalMetadata = list
        }

        override fun isFullscreen(): Boolean = fullscreen

        /**
         * Only stores the flag and ignores allowRotation, whereas the real player also switches
         * its layout into or out of fullscreen.
         */
        override fun setFullscreen(fullscreen: Boolean, allowRotation: Boolean) {
            this.fullscreen = fullscreen
        }
    }
}

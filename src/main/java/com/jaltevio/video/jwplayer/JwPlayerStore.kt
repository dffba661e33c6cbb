package com.jaltevio.video.jwplayer

import com.arkivanov.mvikotlin.core.store.Store
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jaltevio.video.util.VideoInput

/**
 * The store takes Intent as input, exposes State to observers, and emits Label as one-off events
 * that are not kept in state.
 */
interface JwPlayerStore : Store<JwPlayerStore.Intent, JwPlayerStore.State, JwPlayerStore.Label> {

  sealed class Intent {
    data class SetupPlayer(val videoInput: VideoInput, val contentUrl: String) : Intent()
    data class TrackVideoProgress(val videoMetadataId: Int) : Intent()
    object Resume : Intent()
    object Pause : Intent()
    object Retry : Intent()
    object Reset : Intent()
    data class TrackVideoError(val message: String) : Intent()
    object Release : Intent()
  }

  /**
   * State only ever moves from Idle to Initializing, when the reducer receives a license; no shown
   * transition leads back to Idle.
   */
  sealed class State {
    data class Initializing constructor(val license: String) : State()
    object Idle : State()
  }

  sealed class Label {
    data class PlayVideo constructor(val playerConfig: PlayerConfig) : Label()
    object Loaded : Label()
    object Paused : Label()
    object Ready : Label()
    object Ended : Label()
  }
}

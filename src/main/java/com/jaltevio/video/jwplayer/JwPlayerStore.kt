package com.jaltevio.video.jwplayer

import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jaltevio.video.util.VideoInput
import e0.d_2

/**
 * The store takes Intent2 as input, exposes State to observers, and emits Label as one-off events
 * that are not kept in state.
 */
interface JwPlayerStore : d_2<JwPlayerStore.Intent2, JwPlayerStore.State, JwPlayerStore.Label> {

  sealed class Intent2 {
    data class SetupPlayer(val videoInput: VideoInput, val contentUrl: String) : Intent2()
    data class TrackVideoProgress(val videoMetadataId: Int) : Intent2()
    object Resume : Intent2()
    object Pause : Intent2()
    object Retry : Intent2()
    object Reset : Intent2()
    data class TrackVideoError(val message: String) : Intent2()
    object Release : Intent2()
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

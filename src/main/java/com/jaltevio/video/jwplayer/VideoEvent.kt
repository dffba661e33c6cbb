/*
 * Player setup and playback events. Setup carries the input and content URL, errors carry a
 * message, progress carries a metadata id, and the remaining events carry nothing.
 */
package com.jaltevio.video.jwplayer

import com.jaltevio.video.util.VideoInput

sealed class VideoEvent {
  data class SetupPlayer constructor(val videoInput: VideoInput, val contentUrl: String) : VideoEvent()
  data class OnVideoError constructor(val message: String) : VideoEvent()
  object OnVideoStart : VideoEvent()
  object OnVideoComplete : VideoEvent()
  data class OnVideoProgress constructor(val videoMetadataId: Int) : VideoEvent()
  object OnVideoPause : VideoEvent()
  object OnVideoReady : VideoEvent()
  object OnVideoStop : VideoEvent()
}

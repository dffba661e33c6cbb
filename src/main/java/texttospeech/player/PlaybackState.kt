/*
 * Closed set of playback states: an error, idle, buffering, ready to play with an article's id,
 * title and metadata, completed, or paused.
 */
package texttospeech.player

import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata

sealed class PlaybackState {

    data class Error(val throwable: Throwable) : PlaybackState()
    object Idle : PlaybackState()
    object Buffering : PlaybackState()
    data class ReadyToPlay(
        val articleId: String, val articleTitle: String, val metadata: TextToSpeechMetadata
    ) : PlaybackState()

    object Completed : PlaybackState()
    object Paused : PlaybackState()
}

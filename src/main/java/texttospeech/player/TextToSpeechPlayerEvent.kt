/*
 * Events the player screen sends to subscribers: play an article, pause, or stop an article.
 */
package texttospeech.player

sealed class TextToSpeechPlayerEvent {
    data class PlayTrack(val articleId: String, val articleTitle: String) : TextToSpeechPlayerEvent()
    object PauseTrack : TextToSpeechPlayerEvent()
    data class StopTrack(val articleId: String) : TextToSpeechPlayerEvent()
}

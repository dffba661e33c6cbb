/*
 * Requests the player accepts: play an article from a publisher, stop a given article, or pause.
 */
package texttospeech.player

sealed class PlayerIntent {
    data class PlayArticle(val articleId: String,
                           val articleTitle: String,
                           val publisher: String) : PlayerIntent()

    data class StopArticle(val articleId: String) : PlayerIntent()

    object Pause : PlayerIntent()
}

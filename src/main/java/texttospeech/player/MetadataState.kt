/*
 * Closed set of metadata states for text-to-speech: loaded article data with its metadata, a
 * failure, loading, empty or hidden.
 */
package texttospeech.player

import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata

sealed class MetadataState {
    data class Loaded(val articleId: String, val articleTitle: String, val metadata: TextToSpeechMetadata) : MetadataState()
    data class Error(val error: Throwable) : MetadataState()
    object Loading : MetadataState()
    object Empty: MetadataState()
    object Hidden: MetadataState()
}

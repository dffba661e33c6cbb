/*
 * Both calls run on the IO dispatcher inside the project's runCatching, so the caller gets a
 * Result holding either the value or a Throwable. The status's info string is what fetchMetadata
 * expects.
 */
package repository

import com.jaltevio.texttospeech.data.TextToSpeechApi
import com.jaltevio.texttospeech.data.model.Status
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.Result
import result.runCatching

/**
 * Status of an article's synthesis at [baseUrl]/status/{publisher}/{articleId}; the completed
 * status's info is the metadata address.
 */
class TtsRepository(
    private val api: TextToSpeechApi,
    private val baseUrl: String,
    private val apiKey: String,
    private val ioContext: CoroutineDispatcher,
) {
    suspend fun fetchStatus(articleId: String, publisher: String): Result<Status, Throwable> =
        withContext(ioContext) { runCatching { api.checkStatus("$baseUrl/status/$publisher/$articleId", apiKey) } }

    suspend fun fetchMetadata(info: String): Result<TextToSpeechMetadata, Throwable> =
        withContext(ioContext) { runCatching { api.getMetadata(info, apiKey) } }
}

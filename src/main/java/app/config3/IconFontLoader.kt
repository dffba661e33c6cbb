/*
 * Fetches icon font data from a URL and passes its bytes to the font provider, only logging
 * failures.
 */
package app.config3

import app.analytics3.FontProvider
import result.Err
import result.Ok
import result.runCatching
import com.jaltevio.news.remote.NewsApi
import okhttp3.ResponseBody
import timber.log.Timber

class IconFontLoader(private val fontRepository: FontProvider, private val remoteService: NewsApi) {

    suspend fun fetchIcons(url: String) {
        // Exceptions from getIcons become an Err, so fetchIcons logs them instead of throwing.
        val result = runCatching { remoteService.getIcons(url) }
        when (result) {
            is Ok -> {
                cacheFonts(result.value)
                releaseFonts()
            }
            is Err -> Timber.d(result.error)
        }
    }

    private fun releaseFonts() {
        fontRepository.defaultTypeface
    }

    private fun cacheFonts(body: ResponseBody) {
        // bytes() buffers the whole response body in memory at once.
        fontRepository.loadFontData(body.bytes())
    }
}

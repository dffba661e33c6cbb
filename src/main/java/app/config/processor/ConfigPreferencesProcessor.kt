/*
 * Applies a config response's preferences: it stores the icon font and API URLs, and it downloads
 * the icon font when its URL differs from the stored one.
 */
package app.config.processor

import app.config3.IconFontLoader
import app.mirror.MirrorConfiguration
import com.jaltevio.news.remote.model.ConfigResponseDto
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ConfigPreferencesProcessor(
    private val configurationStorage: MirrorConfiguration,
    private val iconsRequest: IconFontLoader,
) {
    private suspend fun fetchIconsIfChanged(iconsFileUrl: String) {
        val savedFontFileUrl = configurationStorage.iconsFontUrl
        if (isFontFileChanged(savedFontFileUrl, iconsFileUrl)) {
            iconsRequest.fetchIcons(iconsFileUrl)
        }
    }

    private fun saveUrls(dto: ConfigResponseDto) {
        configurationStorage.iconsFontUrl = dto.iconsFontFile
        configurationStorage.articleApiUrl = dto.urls.articleApi
        configurationStorage.listApiUrl = dto.urls.listApi
    }

    private fun isFontFileChanged(savedFontFileUrl: String?, receivedFontFileUrl: String) =
        (savedFontFileUrl == null) || (savedFontFileUrl != receivedFontFileUrl)

    // save and download the icons font file
    suspend fun process(dto: ConfigResponseDto) {
        // The icon job starts UNDISPATCHED, so it reads the stored font URL at once, before the
        // dispatched saveUrls job overwrites it. If saveUrls ran first, the old and new URL would
        // match and the fetch would be skipped. coroutineScope returns only after both jobs
        // finish.
        coroutineScope {
            listOf(
                launch(start = CoroutineStart.UNDISPATCHED) { fetchIconsIfChanged(dto.iconsFontFile) },
                launch { saveUrls(dto) }
            )
        }
    }
}

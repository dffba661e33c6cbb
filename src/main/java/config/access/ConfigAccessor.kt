/*
 * Decides when to ask the ConfigRequestManager for configuration, keeping the time of the last
 * request in memory. Non-forced refreshes are skipped until the cache duration has passed.
 */
package config.access

import app.analytics3.ConfigSource
import app.analytics3.TopicRepository
import app.config3.ConfigRequestManager
import app.configuration.ConfigurationStorage

class ConfigAccessor(
    private val configRequestManager: ConfigRequestManager,
    private val configurationStorage: ConfigurationStorage,
) : ConfigSource {

    private var lastRefreshMillis = 0L

    override suspend fun refreshConfig(force: Boolean) {
        val isStale = isStale()
        if (!force && !isStale) {
            return
        }
        // The time is stamped before the request runs, so a non-forced call made while the request
        // is still in progress is skipped.
        lastRefreshMillis = System.currentTimeMillis()
        configRequestManager.requestConfig()
    }

    override suspend fun loadConfig() {
        configRequestManager.requestConfigCompletable()
        lastRefreshMillis = System.currentTimeMillis()
    }

    private fun isStale(): Boolean {
        val currentTime = System.currentTimeMillis()
        val requestIntervalElapsedMillis = currentTime - lastRefreshMillis
        // While lastRefreshMillis is still 0, the elapsed time is the whole epoch time. So the
        // first non-forced refresh runs unless cacheDurationMillis is larger than that.
        return requestIntervalElapsedMillis > TopicRepository.cacheDurationMillis
    }

    override suspend fun getStoredFontFileUrl(): String? {
        return configurationStorage.listApiUrl
    }
}

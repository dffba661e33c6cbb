/*
 * Contract for loading or refreshing config and reading the stored font URL.
 */
package app.analytics3

interface ConfigSource {
    suspend fun getStoredFontFileUrl(): String?
    suspend fun refreshConfig(force: Boolean)
    suspend fun loadConfig()
}

/*
 * Builds a ConfigPreferencesProcessor over the mirror configuration and an IconFontLoader. The
 * loader is created here from the font provider and NewsApi, so each processor built by this call
 * gets its own loader.
 */
package app.di

import app.config.processor.ConfigPreferencesProcessor
import app.config3.IconFontLoader
import app.mirror.MirrorConfiguration
import com.jaltevio.news.remote.NewsApi
import app.analytics3.FontProvider

object RemoteConfigModule {

    fun provideRemoteConfigRepository(configurationStorage: MirrorConfiguration,
                                      fontRepository: FontProvider,
                                      remoteService: NewsApi
    ): ConfigPreferencesProcessor {
        return ConfigPreferencesProcessor(
                configurationStorage,
                IconFontLoader(fontRepository, remoteService)
        )
    }
}

/*
 * Hilt module in the singleton component that binds AppSettings to an AirshipAccessor built from
 * the injected dispatcher and StyleConfig; NotificationsAccessor and the deep-link activity
 * receive it through this binding.
 */
package com.jaltevio.notifications

import app.config.StyleConfig
import app.settings.AppSettings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher

@Module
@InstallIn(SingletonComponent::class)
class AirshipAccessorModule {
	@Provides
	fun createAirshipAccessor(
		ioContext: CoroutineDispatcher,
		airshipFlavorConfigurable: StyleConfig
	): AppSettings = AirshipAccessor(ioContext, airshipFlavorConfigurable)
}

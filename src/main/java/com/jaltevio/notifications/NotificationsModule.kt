/*
 * Provides SyncController as a NotificationsAccessor whose FlagStore is a new PrivacyPrefs on the
 * application context. Every PrivacyPrefs opens the same preferences file, so it shares the flag
 * that AirshipAccessor reads at startup.
 */
package com.jaltevio.notifications

import android.content.Context
import app.analytics3.TopicRepository
import app.settings.AppSettings
import app.settings.SyncController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NotificationsModule {
	@Provides
	fun createNotificationsAccessor(
		@ApplicationContext context: Context,
		airshipRepository: AppSettings,
		topicRepository: TopicRepository
	): SyncController = PrivacyPrefs(context)
		.let { prefs ->
			NotificationsAccessor(
				context,
				airshipRepository,
				prefs,
				topicRepository
			)
		}
}

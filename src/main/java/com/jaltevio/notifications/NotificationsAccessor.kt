/*
 * Keeps the notification setting in step between local storage and Airship. setReady writes the
 * flag first to the FlagStore and then to the AppSettings. scheduleSync adds or removes one key.
 * performSync replaces the whole key set with the keys of every topic the repository returns.
 * isReady needs the stored flag and, on API 33 and later, a granted POST_NOTIFICATIONS permission.
 */
package com.jaltevio.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import app.analytics3.TopicRepository
import app.settings.AppSettings
import app.settings.FlagStore
import app.settings.SyncController
import com.jaltevio.domain.model.Topic
import logging.Logger

class NotificationsAccessor(
	private val context: Context,
	private val airshipRepository: AppSettings,
	private val privacyPrefs: FlagStore,
	private val topicRepository: TopicRepository,
) : SyncController {
	override fun setReady(enabled: Boolean) {
		Logger.i("Notifications enabled=%s", enabled)
		privacyPrefs.setEnabled(enabled)
		airshipRepository.setEnabled(enabled)
	}

	@WorkerThread
	override fun scheduleSync(key: String, isSelected: Boolean) {
		if (isSelected)
			airshipRepository.setToken(key) else
			airshipRepository.remove(key)
	}

	override fun isReady(): Boolean {
		return privacyPrefs.isEnabled() && isSyncing()
	}

	override fun isSyncing(): Boolean
		{
			// Below API 33 this permission is not checked, so the method always returns true
			// there.
			return Build.VERSION.SDK_INT < 33 || // Build.VERSION_CODES.TIRAMISU = 33
				ContextCompat.checkSelfPermission(
				context,
				Manifest.permission.POST_NOTIFICATIONS
			) == PackageManager.PERMISSION_GRANTED
		}

	private suspend fun getSelectedTopicKeys(): Set<String> = getSelectedTopics()
		.map { topic -> topic.key }.toSet()

	private suspend fun getSelectedTopics(): List<Topic> = runCatching {
		topicRepository.getAllTopics()
	}.recoverCatching { error: Throwable ->
		throw error
	}
		.getOrThrow()

	@WorkerThread
	private suspend fun saveInitialTopicsSync() {
		// Topics that share a key collapse into one set entry, and any repository failure
		// propagates out of performSync.
		val keys = getSelectedTopicKeys()
		return airshipRepository.setKeys(keys)
	}

	override suspend fun performSync() {
		return saveInitialTopicsSync()
	}
}

/*
 * Receives the Airship notification callbacks registered in AirshipAccessor.onAirshipReady. Only d
 * does any work: it logs the message's actions and reports whether there are any. b always returns
 * false, and the remaining callbacks are empty.
 */
package com.jaltevio.notifications

import com.urbanairship.actions.ActionValue
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import logging.Logger

class NotificationActionListener : hh.b {
	override fun d(notificationInfo: NotificationInfo): Boolean {
		val actions: Map<String, ActionValue> = notificationInfo.message.actions
		Logger.i(
			"""
			#onNotificationOpened (size=${actions.size}):
			                     $actions
			""".trimIndent()
		)
		// An empty action map gives false, and the log still records a size of 0.
		return actions.isNotEmpty()
	}

	override fun a(
		notificationInfo: NotificationInfo,
		notificationActionButtonInfo: NotificationActionButtonInfo
	) {
		// Do nothing
	}

	override fun b(
		notificationInfo: NotificationInfo,
		notificationActionButtonInfo: NotificationActionButtonInfo
	): Boolean {
		return false
	}

	override fun c(notificationInfo: NotificationInfo) {
		// Do nothing
	}

	override fun e(notificationInfo: NotificationInfo) {
		// Do nothing
	}
}

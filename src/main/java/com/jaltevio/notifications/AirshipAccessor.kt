/*
 * Implements AppSettings on top of the Airship SDK's shared instance. initialize passes takeOff
 * two things: options built from string resources and the StyleConfig, and a ready callback. That
 * callback attaches a NotificationActionListener, then reads PrivacyPrefs on the ioContext
 * dispatcher and passes the result to the push manager. The other overrides go through
 * UAirship.shared(), so they depend on takeOff having run first.
 */
package com.jaltevio.notifications

import android.annotation.SuppressLint
import android.app.Application
import app.config.StyleConfig
import app.settings.AppSettings
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import java.io.IOException

class AirshipAccessor(
	private val ioContext: CoroutineDispatcher,
	private val airshipFlavorConfigurable: StyleConfig,
) : AppSettings {
	private val channel
		get() = UAirship.shared().channel

	/**
	 * A getter, so every use starts a new editor from the current shared channel.
	 */
	private val tagEditor
		get() = channel.editTags()

	@SuppressLint("CheckResult")
	override fun initialize(application: Application) {
		UAirship.takeOff(
			application, buildOptions(application, airshipFlavorConfigurable)
		) { airship: UAirship -> onAirshipReady(airship, application) }
	}

	override fun setEnabled(enabled: Boolean) {
		UAirship.shared().pushManager.f0(enabled)
	}

	override fun setToken(token: String) {
		if (token != null) {
			tagEditor.e(token).c()
		}
	}

	override fun remove(token: String) {
		if (token != null) {
			tagEditor.a(token).c()
		}
	}

	override fun setKeys(tags: Set<String>) {
		channel.S(tags)
	}

	override val selectedKey: String?
		get() = channel.G()

	private fun buildOptions(
		app: Application,
		airshipConfig: StyleConfig
	): AirshipConfigOptions {
		// URL allow lists name only the app's own hosts and their subdomains
		val appHosts = (app.resources.getStringArray(R.array.alternative_app_domains) + app.getString(R.string.main_app_domain))
			.map { "https://*.$it" }.toTypedArray()
		// The same appHosts array goes to both A0 and z0; the other values come from string
		// resources and the StyleConfig.
		val defaultOptions: AirshipConfigOptions =
			AirshipConfigOptions.newBuilder()
				.e0(app.getString(R.string.urban_airship_dev_app_key))
				.f0(app.getString(R.string.urban_airship_dev_app_secret))
				.r0(airshipConfig.subtitle)
				.s0(airshipConfig.title)
				.l0(airshipConfig.isEnabled)
				.p0(airshipConfig.iconRes)
				.n0(airshipConfig.accentColor)
				.A0(appHosts)
				.z0(appHosts)
				.build()
		return defaultOptions
	}

	private fun onAirshipReady(
		airship: UAirship,
		application: Application
	) {
		val pushManager = airship.pushManager
		pushManager.e0(NotificationActionListener())
		// The privacy read runs on ioContext rather than in the takeOff callback; an IOException
		// is only logged, which leaves the push manager's f0 state unchanged.
		CoroutineScope(ioContext).launch {
			try {
				val enabled: Boolean = PrivacyPrefs(application).isEnabled()
				pushManager.f0(enabled)
			} catch (e: IOException) {
				Logger.d(e)
			}
		}
	}
}

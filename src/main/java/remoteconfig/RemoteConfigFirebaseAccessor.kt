/*
 * Reads feature values from the FirebaseRemoteConfig singleton and tells observers when a fetch
 * lands. update initializes the Firebase app, activates earlier fetched values, applies
 * builder-default settings, loads XML defaults plus two entries from flavorConfig, and starts a
 * fetch. On success the new values are activated and an object is emitted on a shared flow that
 * observeChanges exposes. The singleton and the flow are each created lazily on first access, and
 * getters read whatever values are currently active.
 */
package remoteconfig

import android.content.Context
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Proxy for Firebase accessed Remote Config.  This uses the FirebaseRemoteConfig singleton to fetch
 * and access remote configurations.  It is cloud based and fetches and activates remote configs on
 * startup.
 *
 * _Call update() on app initialization._
 * */
class RemoteConfigFirebaseAccessor(private val flavorConfig: FlavorConfig) : FeatureConfig {

    companion object {
        /**
         * 60 seconds; a non-immediate fetch may reuse values cached more recently than this
         * instead of going to the network.
         */
        private val FETCH_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(1)
    }

    // Use a mutable shared flow to provide to
    // the FeatureConfig flow.
    private val fetchedFlow = lazy(FetchedFlowProvider)

    /**
     * Deferred to first access, so constructing this class does not reach the singleton before
     * update has initialized the Firebase app.
     */
    private val remoteConfigLazy = lazy(RemoteConfigProvider)

    /**
     * Synchronized on this instance so overlapping success callbacks activate one at a time; the
     * emission itself runs later on the main dispatcher.
     */
    @Synchronized
    private fun onRemoteConfigsFetched() {
        remoteConfig.activate()

        // The flow has no replay or buffer, so emit waits for current subscribers and the signal
        // is lost when nobody is collecting.
        CoroutineScope(Dispatchers.Main).launch {
            fetchedFlow.value.emit(Object())
        }
    }

    override fun getBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }

    override fun getLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    override fun update(appContext: Context, immediate: Boolean) {
        FirebaseApp.initializeApp(appContext)

        val remoteConfig = this.remoteConfig
        // Activating first makes values fetched in an earlier session apply now, before the new
        // fetch completes.
        remoteConfig.activate()

        val settings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfig.setConfigSettingsAsync(settings)

        // XML defaults come first; put then overwrites any XML entry that has the same key as
        // either flavor-derived entry.
        val defaultValues =
            DefaultsXmlParser.getDefaultsFromXml(appContext, R.xml.remote_config_defaults).apply {
                // Add flavor configs as defaults
                put(
                    appContext.getString(R.string.enable_metered_paywall_key),
                    flavorConfig.isOfflineModeEnabled.toString()
                )
                put(
                    appContext.getString(R.string.metered_paywall_allowance_key),
                    flavorConfig.sharedPrefsName
                )
            }

        remoteConfig.setDefaultsAsync(defaultValues)

        // With immediate, 0 forces a network fetch; only success is handled, so a failed fetch
        // keeps the current values and emits nothing.
        remoteConfig.fetch(if (immediate) 0L else FETCH_INTERVAL_SECONDS).addOnSuccessListener {
            onRemoteConfigsFetched()
        }
    }

    override fun getString(key: String, defaultValue: String): String {
        val value = remoteConfig.getValue(key)
        // STATIC means the key is neither fetched nor in the defaults; a key found only in the XML
        // defaults returns that XML value, not defaultValue.
        return if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) defaultValue else value.asString()
    }

    /**
     * Each call wraps the same lazily created flow, and subscribers only see fetches that finish
     * after they start collecting.
     */
    override suspend fun observeChanges(): SharedFlow<Any> = fetchedFlow.value.asSharedFlow()

    private val remoteConfig: FirebaseRemoteConfig
        get() = remoteConfigLazy.value

    private object FetchedFlowProvider : () -> MutableSharedFlow<Object> {
        override fun invoke(): MutableSharedFlow<Object> = MutableSharedFlow()
    }

    private object RemoteConfigProvider : () -> FirebaseRemoteConfig {
        override fun invoke(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    }
}

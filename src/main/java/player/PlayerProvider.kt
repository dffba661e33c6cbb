package player

import android.content.Context
import app.config.FlavorConfig
import app.config.feature.EditableFeatureConfig
import app.config.feature.FeatureConfig
import remoteconfig.RemoteConfigFirebaseAccessor
import remoteconfig.RemoteConfigPrefsAccessor

/**
 * This class assists in deciding which feature config player to return given the parameters.
 *
 */
object PlayerProvider {

    /**
     * Returns the prefs-backed config when its isEnabled flag is set, otherwise a Firebase-backed
     * one built from the flavor config.
     */
    fun createPlayer(
        context: Context,
        flavorConfig: FlavorConfig,
    ): FeatureConfig {
        // prioritise pref if enabled
        val prefs = RemoteConfigPrefsAccessor(context = context)
        // A fresh prefs accessor is created on every call, so the choice follows the current
        // stored flag.
        return when {
            prefs.isEnabled() -> prefs
            else -> RemoteConfigFirebaseAccessor(flavorConfig)
        }
    }

    /**
     * Allows configuration of the basic feature config player.
     */
    fun createBasicPlayer(context:Context): EditableFeatureConfig =
        RemoteConfigPrefsAccessor(context)


}

/*
 * Adapts an EditableFeatureConfig for the remote config view. It reads the feature keys and
 * allowed values from FeatureConfig and pairs each one with its currently stored value. It writes
 * user edits back through the editable config. Every row it builds carries the config's isEnabled
 * flag, so rows start disabled when dev mode is off.
 */
package com.jaltevio.myaccount.ui.devoptions.remoteconfig

import app.config.feature.EditableFeatureConfig
import app.config.feature.FeatureConfig

class RemoteConfigPresenter(private val remoteConfig: EditableFeatureConfig) {

    /**
     * Each enabled key becomes a boolean row whose value is read from remoteConfig at call time,
     * so results reflect earlier writes.
     */
    fun getConfigPairs(): List<ConfigPair> = FeatureConfig.getEnabledFeatureKeys()
        .map { toConfigPair(it) }

    /**
     * Each allowedValues entry maps a key to its list of choices and becomes one single-choice
     * row.
     */
    fun getToggleConfigs(): List<ToggleConfig> = FeatureConfig.allowedValues.entries
        .map { toToggleConfig(it) }

    fun setConfigToggle(configName: String, isChecked: Boolean) {
        remoteConfig.setBoolean(configName, isChecked)
    }

    fun setConfigValue(configName: String, value: String) {
        remoteConfig.setString(configName, value)
    }

    private fun toConfigPair(configName: String) = ConfigPair(
        key = configName,
        value = remoteConfig.getBoolean(configName),
        enabled = remoteConfig.isEnabled()
    )

    private fun toToggleConfig(toggleConfig: Map.Entry<String, List<String>>) = ToggleConfig(
        key = toggleConfig.key,
        selectedValue = remoteConfig.getString(
            key = toggleConfig.key,
            defaultValue = toggleConfig.value[0]
        ),
        possibleValues = toggleConfig.value,
        enabled = remoteConfig.isEnabled()
    )

    fun isDevMode(): Boolean = remoteConfig.isEnabled()

    fun setDevMode(isEnabled: Boolean) {
        remoteConfig.setEnabled(isEnabled)
    }

    data class ConfigPair(
        val key: String,
        val value: Boolean,
        val enabled: Boolean
    )

    data class ToggleConfig(
        val key: String,
        val selectedValue: String,
        val possibleValues: List<String>,
        val enabled: Boolean
    )
}

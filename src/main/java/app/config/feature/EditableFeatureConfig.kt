package app.config.feature

/**
 * A [FeatureConfig] whose values can be set.
 **/
interface EditableFeatureConfig : FeatureConfig {
    /**
     * Settable on the editable config alongside the string and boolean setters.
     */
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    fun setString(key: String, value: String)

    fun setBoolean(key: String, value: Boolean)
}

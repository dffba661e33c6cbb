/*
 * Declares keyed read access to feature configuration, plus refresh and change observation, while
 * the companion supplies fixed key lists shared by all implementations.
 */
package app.config.feature

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * Feature configuration values, read by key.
 **/
interface FeatureConfig {
    /**
     * allowedValues is a getter, so each read builds a fresh map; any string key absent from it
     * has no restriction listed here.
     */
    companion object {
        // Allowed values for each restricted string key
        val allowedValues: Map<String, List<String>>
            get() = mapOf(
                "leaderboard_ads_position" to listOf("none", "top", "bottom")
            )

        fun getEnabledFeatureKeys(): List<String> =
            listOf("enable_tap_tag_teasers", "enable_teaser_comments")
    }

    fun getBoolean(key: String): Boolean

    fun getLong(key: String): Long

    fun update(context: Context, simulateChange: Boolean)

    suspend fun observeChanges(): Flow<Any?>

    fun getString(key: String, defaultValue: String = ""): String
}

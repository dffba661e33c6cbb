/*
 * Holds one row's texts, drawable resources and key; title is shown only when hasLogo is false.
 */
package app.feature

import androidx.annotation.DrawableRes

data class FeatureItem(
    val title: String = "",
    val subtitle: String,
    val hasLogo: Boolean = false,
    @param:DrawableRes val imageRes: Int,
    @param:DrawableRes val logoRes: Int? = null,
    val key: String
)

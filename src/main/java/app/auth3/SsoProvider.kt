/*
 * Lists the sign-in providers with their display resources: a name string, an icon, a background
 * color and optional text and icon colors. Only APPLE overrides the text and icon colors. GOOGLE,
 * FACEBOOK and TWITTER keep the white text default and the -1 icon color default.
 */
package app.auth3

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import resources.ColorResources
import resources.DrawableResources
import resources.ResourceIds

/**
 * providerName is a var on enum constants, so any assignment changes the single shared instance
 * for every user of that provider.
 */
enum class SsoProvider(
    @StringRes val networkName: Int,
    var providerName: String = "",
    @ColorRes val textColor: Int = android.R.color.white,
    @DrawableRes val icon: Int,
    @ColorRes val iconColor: Int = -1,
    @ColorRes val backgroundColor: Int
) {

    GOOGLE(
        networkName = ResourceIds.trinity_mirror_social_network_google,
        icon = DrawableResources.ic_sso_google,
        backgroundColor = ColorResources.trinity_mirror_google_color
    ),
    FACEBOOK(
        networkName = ResourceIds.trinity_mirror_social_network_facebook,
        icon = DrawableResources.ic_sso_facebook,
        backgroundColor = ColorResources.trinity_mirror_facebook_color
    ),
    TWITTER(
        networkName = ResourceIds.trinity_mirror_social_network_twitter,
        icon = DrawableResources.ic_sso_twitter,
        backgroundColor = ColorResources.trinity_mirror_twitter_color
    ),
    APPLE(
        networkName = ResourceIds.trinity_mirror_social_network_apple,
        textColor = ColorResources.colorOnPrimary,
        icon = DrawableResources.ic_sso_apple,
        iconColor = ColorResources.colorOnPrimary,
        backgroundColor = ColorResources.trinity_mirror_apple_color
    )
}

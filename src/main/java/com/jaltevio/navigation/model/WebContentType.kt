/*
 * Lists the kinds of web content screen, and @Keep preserves the enum from removal or renaming
 * during code shrinking.
 */
package com.jaltevio.navigation.model

import androidx.annotation.Keep

@Keep
enum class WebContentType {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    CONTACT_US,
    GOOGLE_ADS_POLICY,
    MELSADEX_POLICY,
    COMMENTING_HOUSE_RULES,
    EDITORIAL_COMPLAIN,
}

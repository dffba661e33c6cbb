/*
 * Supplies the two policy texts from Android string resources, and each getter reads its resource
 * again on every access instead of caching it.
 */
package com.jaltevio.myaccount.ui.webcontent

import android.content.Context
import app.factory.StringResources

class AndroidPolicyTextProvider(
    private val context: Context,
) : PolicyTextProvider {
    override val melsadexPrivacyPolicy
        get() = context.getString(StringResources.melsadex_privacy_policy)

    override val googleAdsPolicy
        get() = context.getString(StringResources.google_mobile_ads_policy)
}

/*
 * Declares the two policy texts as read-only strings, so callers need no Android Context.
 */
package com.jaltevio.myaccount.ui.webcontent

interface PolicyTextProvider {
    val melsadexPrivacyPolicy: String
    val googleAdsPolicy: String
}

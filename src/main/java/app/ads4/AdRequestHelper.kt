/*
 * Maps each AdItem variant to the ad sizes, the request and the enabled check used when loading
 * it. Each when is an exhaustive expression, so a new variant must be handled in all three.
 */
package app.ads4

import android.annotation.SuppressLint
import app.ads.AdItem
import app.ads.AdItem.BannerAd
import app.ads.AdItem.LeaderBoardAd
import app.ads.AdItem.MpuAd
import app.ads.AdItem.NoAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import items.Countable

/**
 * The 1x1 size lets the server return a 1x1 creative for NoAd and MpuAd. Banners and leaderboards
 * accept only the standard banner size.
 */
@SuppressLint("VisibleForTests")
fun AdItem.sizesFor(): Array<AdSize> {
    return when (this) {
        NoAd, is MpuAd -> arrayOf(AdSize.MEDIUM_RECTANGLE, AdSize.BANNER, AdSize(1, 1))
        is BannerAd, is LeaderBoardAd -> arrayOf(AdSize.BANNER)
    }
}

fun AdItem.requestFor(): AdManagerAdRequest = when (this) {
    NoAd -> AdRequestFactory.createHomeRequest()
    is MpuAd -> AdRequestFactory.createArticleRequest(allTags, articleId)
    is BannerAd -> AdRequestFactory.createArticleBannerRequest(allTags, articleId)
    is LeaderBoardAd -> AdRequestFactory.createArticleStickyBannerRequest(allTags, articleId)
}

/**
 * NoAd and MpuAd also need adsConfig.isReady(). Banners need only a non-empty ad unit id.
 */
fun AdItem.isAdEnabled(adUnitId: String, adsConfig: Countable): Boolean = when (this) {
    NoAd, is MpuAd -> adsConfig.isReady() && adUnitId.isNotEmpty()
    is BannerAd, is LeaderBoardAd -> adUnitId.isNotEmpty()
}

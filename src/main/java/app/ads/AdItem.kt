/*
 * Closed set of ad slots; each sized variant carries the tag string and article id, while NoAd
 * carries nothing.
 */
package app.ads

sealed class AdItem {
    object NoAd : AdItem()

    data class MpuAd(
        val allTags: String,
        val articleId: String
    ) : AdItem()

    data class BannerAd(
        val allTags: String,
        val articleId: String
    ) : AdItem()

    data class LeaderBoardAd(
        val allTags: String,
        val articleId: String
    ): AdItem()
}

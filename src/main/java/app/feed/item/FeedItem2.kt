/*
 * Lists every kind of row the feed can hold as one sealed hierarchy, so code that builds or binds
 * the list can switch over all of them.
 */
package app.feed.item

import app.ads.AdContainer
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag

sealed class FeedItem2 : TeaserHelper() {

    data class Article(
        val articleUi: ArticleUi,
        val shouldRenderLogo: Boolean = false,
        val style: Int,
        val isSelectionModeEnabled: Boolean = false,
        val isSubscriptionActive: Boolean
    ) : FeedItem2()

    data class PopularTags(
        val tag: Tag = Tag(0, ""),
        val tagTopicKey: String = "",
        var articles: List<ArticleUi> = emptyList()
    ): FeedItem2() {

        /**
         * A default PopularTags() has tag id 0 and an empty key and list, so it is incomplete;
         * because articles is a var, this can change after construction.
         */
        val isIncomplete: Boolean
        get() = tag.id == 0 || tag.name.isEmpty() || tagTopicKey.isEmpty() || articles.isEmpty()
    }

    data class MpuAdvert(val adView: AdContainer) : FeedItem2()

    object Separator : FeedItem2()
    object Placeholder : FeedItem2()

    data class WelveRix(
        val isUserSubscribed: Boolean
    ) : FeedItem2()
}

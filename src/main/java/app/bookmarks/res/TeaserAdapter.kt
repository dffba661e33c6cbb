/*
 * Adapts the shared teaser adapter for bookmarks, passing every dependency through and changing
 * only how many grid columns each teaser takes.
 */
package app.bookmarks.res

import android.graphics.drawable.Drawable
import app.feed.item.TeaserHelper
import app.feed.image.ImageRatioResolver
import auth.SessionManager2
import subscription.SubscriptionRepository
import teaser.adapter.TeaserAdapter as BaseTeaserAdapter
import teaser.adapter.TeaserAdapterHelperDelegate

class TeaserAdapter(
    teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate,
    imageRatioResolver: ImageRatioResolver,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean,
    loginRepository: SessionManager2?,
    subscriptionRepository: SubscriptionRepository
) : BaseTeaserAdapter(
    teaserAdapterHelperDelegate,
    imageRatioResolver, emptyPlaceHolder, isTapTagEnabled, loginRepository, subscriptionRepository

) {
    override fun getSpanSize(teaserItem: TeaserHelper): Int {
        // The large span is used only on non-tablets when the enabled check returns false; a
        // tablet or a true check gives the small span.
        return if (!isTablet && !enabledCheck.invoke()) largeSpan else smallSpan
    }
}

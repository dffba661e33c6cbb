/*
 * Adds a subscription click event to the article list events, carrying the selected
 * SubscriptionTrigger.
 */
package app.feed.item

import android.view.View
import com.jaltevio.domain.util.SubscriptionTrigger

sealed class SubscriptionItem: ArticleListItem() {
    data class Subscription(override val view: View, override val position: Int, val selectedFeature: SubscriptionTrigger) : SubscriptionItem()
}

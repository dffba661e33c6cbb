package app.ads.melsadex

import android.view.View
import android.widget.FrameLayout

/**
 * One in-article outstream slot: where it shows, its ad-free button, its placement, page and
 * IAB TCF consent, and the listener told of its ad.
 */
class MelsadexAdSlot(
    val adSlotView: FrameLayout,
    val subscriptionButton: View,
    val hasSubscriptionEnabled: Boolean,
    val placementId: Int,
    val pageUrl: String?,
    val listener: MelsadexListener,
    val tcString: String,
    val cmpSdkId: Int,
)

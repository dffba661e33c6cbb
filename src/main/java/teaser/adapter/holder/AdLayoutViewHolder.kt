package teaser.adapter.holder

import android.view.View
import app.feed.item.TeaserStyle
import teaser.presenter.TeaserPresenter

internal class AdLayoutViewHolder(
        view: View,
        presenter: TeaserPresenter,
        private val isTablet: Boolean,
        private val isLandscape: Boolean
) : TeaserPopularTagsViewHolder(view, presenter) {

    // The span size depends on the screen size and orientation
    override fun getSpanCount(): Int = TeaserStyle.horizontalTeaserStyle(isTablet, isLandscape).ordinal
}

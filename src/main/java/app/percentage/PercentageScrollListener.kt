package app.percentage

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tracks how far the user scrolls in a [RecyclerView] list.
 */
open class PercentageScrollListener(
    private val tracker: PercentageViewedTracker,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // Recording on SETTLING as well catches the position right after a fling, before the list
        // comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // Record the position when scrolling stops and also when it starts settling after a fling.
            tracker.onScrollSettled()
        }
    }

    fun getMaxViewedPercentage(): Int = tracker.getMaxViewedPercentage()

    /**
     * This is a read-only view, so collectors cannot emit into the tracker's flow.
     */
    fun getViewedPercentageFlow(): SharedFlow<Int> = tracker.getPercentageFlow().asSharedFlow()

    /**
     * Provides access to a [LinearLayoutManager].
     */
    interface LayoutManagerProvider {
        fun getLayoutManager(): LinearLayoutManager
    }
}

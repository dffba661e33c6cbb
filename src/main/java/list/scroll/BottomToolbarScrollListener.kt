/*
 * Shows a bottom toolbar as a RecyclerView stops scrolling: at once when the list rests at its top
 * or end, otherwise after five seconds unless a drag or cancelScroll first cancels the single
 * pending coroutine job.
 */
package list.scroll

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.percentage.PercentageScrollListener.LayoutManagerProvider

class BottomToolbarScrollListener(
    private val view: LayoutManagerProvider,
    private val lifecycleScope: CoroutineScope,
    private val listener: BottomToolbar
) : RecyclerView.OnScrollListener() {

    interface BottomToolbar {
        fun show()
    }

    private var scrollJob: Job? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            val adapter = recyclerView.adapter
            val layoutManager = view.getLayoutManager()
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // The end test accepts a partly visible last item, while the top test needs item 0
            // fully visible; a null adapter never counts as the end.
            val isLastItem = adapter != null && (lastVisibleItem == adapter.itemCount - 1)

            if (firstVisibleItem == 0 || isLastItem) {
                listener.show()
            } else {
                // Only one pending delayed show at a time, so a later drag can cancel it
                scrollJob?.cancel()
                scrollJob = lifecycleScope.launch {
                    delay(5000)
                    listener.show()
                }
            }
        } else {
            // The only other state is dragging, which drops the pending show.
            scrollJob?.cancel()
        }
    }

    fun cancelScroll() {
        scrollJob?.cancel()
    }
}

package app.percentage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Tracks the percentage viewed in a list.
 */
class PercentageViewedTracker(
    private val lifecycleScope: CoroutineScope?,
    private val findLastVisibleItemPosition: () -> Int,
    private val getTotalItemCount: () -> Int,
) {
    /**
     * The value only ever increases. It holds the highest percentage seen since this tracker was
     * created.
     */
    private var maxViewedPercent: Int = 0

    /**
     * With no replay or buffer, a value emitted while nothing is collecting is dropped.
     */
    private val percentFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    /**
     * Use to get the maximum percentage recorded so far.
     */
    fun getMaxViewedPercentage(): Int = maxViewedPercent

    private fun computeViewedPercentage(): Int {
        val lastVisibleItem = findLastVisibleItemPosition().toFloat()
        val totalItemCount = getTotalItemCount().toFloat()

        // If the list didn't load properly and the lastVisibleItem
        // is still in its default state i.e. -1
        // then set the viewed percentage to 0
        return if (lastVisibleItem == -1f || totalItemCount == 0f) {
            // An empty list, or a position of -1 before layout, counts as 0% rather than dividing
            // by zero.
            0
        } else {
            (((lastVisibleItem + 1) / totalItemCount) * 100).toInt()
        }
    }

    /**
     * Notify the tracker that the list is now settled.
     */
    fun onScrollSettled() {
        // Record a new maximum if that occurred.
        val currentViewedPercentage = computeViewedPercentage()
        // Only a new maximum is recorded, so scrolling back up never lowers the value.
        if (currentViewedPercentage > maxViewedPercent) {
            maxViewedPercent = currentViewedPercentage
            // With a null scope the maximum is still stored, but nothing is emitted. For example,
            // a last visible index of 9 in a list of 40 items gives 10/40, which is 25%.
            lifecycleScope?.launch { percentFlow.emit(currentViewedPercentage) }
            Timber.d("Percentage max scrolled: %s", maxViewedPercent)
        }
    }

    fun getPercentageFlow(): MutableSharedFlow<Int> = percentFlow
}

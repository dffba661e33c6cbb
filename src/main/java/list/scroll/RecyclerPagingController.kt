/*
 * Attaches a PercentageScrollListener to one RecyclerView, giving its PercentageViewedTracker the
 * last visible position and the adapter's ad count as providers read when invoked.
 */
package list.scroll

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import app.percentage.PercentageScrollListener
import app.percentage.PercentageViewedTracker

class RecyclerPagingController(
    lifecycleScope: CoroutineScope,
    recyclerView: RecyclerView
) :
    PercentageScrollListener(
        PercentageViewedTracker(
            lifecycleScope,
            LastVisibleItemProvider(recyclerView),
            AdapterCountProvider(recyclerView)
        )
    )

/*
 * Reports the last visible position on each call, or 0 without a LinearLayoutManager; an empty
 * list yields -1.
 */
package list.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class LastVisibleItemProvider(private val recyclerView: RecyclerView) : Function0<Int> {
    override fun invoke(): Int =
        (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
}

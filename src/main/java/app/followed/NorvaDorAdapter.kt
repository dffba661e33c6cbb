/*
 * Shows followed items in a RecyclerView and picks a holder class from each item's type id. Clicks
 * from author and tag rows are forwarded into one shared flow that callers read through clickFlow.
 * setContent replaces the whole list and the edit-mode flag together, then redraws every row. Each
 * bind passes the row's item along with the current edit mode.
 */
package app.followed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.articlelist.ArticleViewHolder
import app.author.holder.FollowedAuthorViewHolder
import app.follow.FollowedItem
import norvador.ClickEvent
import app.ui.extensions.inflate
import layouts.LayoutIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NorvaDorAdapter(
    private val clickEvents: MutableSharedFlow<ClickEvent>
) : RecyclerView.Adapter<NorvaDorViewHolder>() {

    /**
     * Applies to every row at bind time and changes only in setContent, so it always matches the
     * current list.
     */
    private var editMode = false
    private val contentItems = mutableListOf<FollowedItem>()

    /**
     * This is the adapter's own list, not a copy, so it shows later setContent changes but cannot
     * be changed through this property.
     */
    val content: List<FollowedItem> get() = contentItems

    /**
     * Collectors get a read-only view and cannot emit into the events the holders forward.
     */
    val clickFlow: Flow<ClickEvent> get() = clickEvents.asSharedFlow()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NorvaDorViewHolder {
        val holder: NorvaDorViewHolder
        // viewType comes from getItemViewType, which returns the item's type id. Author2 and Tag2
        // rows forward clicks, Topic2 rows only add spacing, and any other id throws.
        when (viewType) {
            FollowedItem.Type.Author2.id -> {
                holder = FollowedAuthorViewHolder(parent.inflate(LayoutIds.followed_author_item))
                holder.subscribeClicks()
            }
            FollowedItem.Type.Tag2.id -> {
                holder = ArticleViewHolder(parent.inflate(LayoutIds.followed_tag_item))
                holder.subscribeClicks()
            }
            FollowedItem.Type.Topic2.id -> {
                holder = SpacingViewHolder(parent.inflate(LayoutIds.followed_item_bottom_spacing_item))
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
        return holder
    }

    override fun onBindViewHolder(holder: NorvaDorViewHolder, position: Int) {
        // position indexes contentItems directly, which works because every change to the list
        // goes through setContent and its full refresh.
        holder.bind(contentItems[position], editMode)
    }

    fun setContent(
        content: List<FollowedItem>,
        editModeEnabled: Boolean
    ) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setContent is called again.
        with(contentItems) {
            clear()
            addAll(content)
        }
        editMode = editModeEnabled
        // Nothing is diffed, so every row is rebound, which also lets rows already on screen pick
        // up a changed edit mode.
        notifyDataSetChanged()
    }

    // Forwards the holder's click events into the adapter's shared flow
    private fun NorvaDorViewHolder.subscribeClicks() {
        // Each subscribed holder gets its own scope on the main thread; collection runs while the
        // holder's view is attached to a window and starts again when it is reattached.
        val scope = CoroutineScope(Dispatchers.Main)
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private var job: Job? = null

            override fun onViewAttachedToWindow(v: View) {
                // Cancelling any earlier job first means a reattached holder never has two
                // collectors emitting each click twice.
                job?.cancel()
                job = scope.launch {
                    events().collect { clickEvents.emit(it) }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                job?.cancel()
                job = null
            }
        })
    }

    override fun getItemCount() = contentItems.size

    override fun getItemViewType(position: Int) = contentItems[position].type.id

    /**
     * Its bind ignores both the item and the edit mode, because the row only adds space.
     */
    class SpacingViewHolder(viewItem: View) : NorvaDorViewHolder(viewItem) {

        override fun bind(item: FollowedItem, inEditMode: Boolean) {}
    }
}

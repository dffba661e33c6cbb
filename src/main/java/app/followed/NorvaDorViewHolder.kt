/*
 * Base view holder for followed items that turns taps and long presses on the row into a single
 * stream of ClickEvent values. Each press first runs disableToggleDuringThrottle on the toggle
 * button, then passes throttleFirst with a 500 ms window, and is then mapped to an event. In edit
 * mode a tap refreshes the checkbox and becomes Toggle; otherwise it becomes Content. A long press
 * always refreshes the checkbox and becomes LongClick. The FollowedItem is read from the row
 * view's tag, so bind must store it there before any press arrives.
 */
package app.followed

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import viewevents.ViewClickFlow
import viewevents.ViewLongClickFlow
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.throttleFirst
import app.follow.FollowedItem
import app.resource.ids.DrawableResources
import app.ui.extensions.ViewVisibility
import app.ui.util.ContextUtils
import discover.IdIds
import norvador.ClickEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

abstract class NorvaDorViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
    /**
     * Resolved on first access, so the view must be inflated by then.
     */
    private val toggleButton: ImageView by lazy { itemView.findViewById(IdIds.followed_item_toggle) }

    val nameView: TextView by lazy { itemView.findViewById(IdIds.followed_item_name) }

    abstract fun bind(item: FollowedItem, inEditMode: Boolean)

    var inEditMode: Boolean = false

    init {
        // Posting moves the touch delegate setup out of the constructor to a later main-thread
        // message, so the visible rect is not read during construction.
        itemView.post {
            installTouchDelegate(this)
        }
    }

    private fun startThrottle() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(THROTTLE_DURATION_MS)
        }
    }

    // Disables the view, then re-enables it unless the hosting activity is finishing.
    private suspend fun disableToggleDuringThrottle(view: View) {
        startThrottle()

        flowOf(Unit)
            .onStart { view.isEnabled = false }
            .collect {
                // The non-null assertion throws if the row view is not hosted in an activity.
                val activity = ContextUtils.findActivityOfView(itemView)!!
                if (!activity.isFinishing) {
                    view.isEnabled = true
                }
            }
    }

    private fun createCheckboxDrawable(isSelected: Boolean): Drawable = if (isSelected) {
        AppCompatResources.getDrawable(itemView.context, DrawableResources.ic_checkbox_on)!!
    } else {
        AppCompatResources.getDrawable(itemView.context, DrawableResources.ic_checkbox_off)!!
    }

    /**
     * Throws if the tag is null or holds anything other than a FollowedItem.
     */
    private fun readFollowedItem(view: View): FollowedItem = view.tag as FollowedItem

    private fun buildClickEvent(itemView: View): ClickEvent.Toggle {
        val item = readFollowedItem(itemView)
        // The checkbox shows the item's canBeDeleted value, not a flipped copy of its previous
        // state.
        updateCheckbox(item.canBeDeleted)
        return ClickEvent.Toggle(item)
    }

    private fun buildLongClickEvent(itemView: View): ClickEvent.LongClick {
        val item = readFollowedItem(itemView)
        updateCheckbox(item.canBeDeleted)
        return ClickEvent.LongClick(item)
    }

    companion object {
        /**
         * Used both as the throttleFirst window and as the delay in startThrottle.
         */
        private const val THROTTLE_DURATION_MS = 500L

        private fun installTouchDelegate(holder: NorvaDorViewHolder) {
            holder.toggleButton?.let { toggle ->
                toggle.touchDelegate = ContextUtils.createTouchDelegate(
                    holder.toggleButton,
                    ViewVisibility.getVisibleRect(toggle)
                )
            }
        }
    }

    fun updateCheckbox(isSelected: Boolean) {
        toggleButton.setImageDrawable(createCheckboxDrawable(isSelected))

        // Only an animated vector drawable is started; a static drawable is simply displayed.
        if (toggleButton.drawable is AnimatedVectorDrawable) {
            (toggleButton.drawable as AnimatedVectorDrawable).start()
        }
    }

    fun clickFlow(): Flow<ClickEvent> {
        val itemViewLocal = itemView

        // onEach comes before throttleFirst, so the toggle is disabled on every raw tap, including
        // taps the throttle then drops.
        return ViewClickFlow.clicks(itemViewLocal)
            .onEach { disableToggleDuringThrottle(toggleButton) }
            .throttleFirst(THROTTLE_DURATION_MS)
            .map {
                // inEditMode is read when each tap is mapped, so changing it affects later taps
                // without rebuilding the flow.
                if (inEditMode) buildClickEvent(itemViewLocal) else ClickEvent.Content(
                    readFollowedItem(itemViewLocal)
                )
            }
    }

    private fun longClickFlow(): Flow<ClickEvent> {
        val itemViewLocal = itemView

        return ViewLongClickFlow.longClicks(itemViewLocal)
            .onEach { disableToggleDuringThrottle(toggleButton) }
            .throttleFirst(THROTTLE_DURATION_MS)
            .map { buildLongClickEvent(itemViewLocal) }
    }

    /**
     * Both flows are collected together. buffer lets events queue while the collector is busy,
     * instead of suspending the click sources.
     */
    fun events(): Flow<ClickEvent> = merge(clickFlow(), longClickFlow())
        .buffer()

    fun setToggleVisible(visible: Boolean) {
        // GONE also removes the toggle from layout, so the row's other views can take its space.
        if (visible) toggleButton.visibility = View.VISIBLE else toggleButton.visibility = View.GONE
    }
}

/*
 * Renders one group of topics as a header plus one inflated row per topic, and exposes each row's
 * clicks as flows of TopicEvent. bindGroup resets the container and topicFlows, sets the group
 * name, then builds rows through addTopics and addTopicView. Each row adds three flows in a fixed
 * order: a row click that maps to TopicClicked, and checkbox and background clicks that both flip
 * the item's isSelected, redraw both images and emit ToggleTopic. Nothing in the holder collects
 * these flows, so the toggle side effects run only once a caller collects topicFlows after
 * bindGroup.
 */
package discover.holder

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.throttleFirst
import com.jaltevio.discover.util.IconResolver
import discover.DrawableIds
import discover.IdIds
import discover.LayoutIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.follow.TopicEvent
import app.follow.TopicRow
import app.resource.ids.ColorResources
import app.resource.ids.StringResources
import app.ui.util.ContextUtils
import viewclicks.clicks

class GroupViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    private val groupNameView: TextView by lazy { itemView.findViewById(IdIds.discovery_group_name) }
    private val containerView: LinearLayout by lazy { itemView.findViewById(IdIds.discovery_group_container) }
    /**
     * Holds three flows per bound topic, in the order row, checkbox and background. It is rebuilt
     * on every bindGroup, so flows read before a rebind still point at the old rows.
     */
    val topicFlows: MutableList<Flow<TopicEvent>> = mutableListOf()
    /**
     * Created on first use and then shared by every row inflated for this holder.
     */
    private val inflaterLazy = lazy { LayoutInflater.from(itemView.context) }

    private fun addToggleBackgroundClicks(
        selectTopicCheckbox: ImageView,
        selectTopicBackground: ImageView,
        item: TopicRow.TopicItem,
    ): Flow<TopicEvent> {
        // onEach sits before throttleFirst, so every raw click runs disableToggleDuringThrottle,
        // including clicks the throttle later drops.
        return selectTopicBackground
            .clicks()
            .onEach { disableToggleDuringThrottle(selectTopicBackground) }
            .throttleFirst(windowDuration = THROTTLE_WINDOW)
            .map {
                // The toggle mutates the item and views inside map, so it runs only for clicks
                // that pass the throttle and only while the flow is collected.
                toggleSelection(
                    item = item,
                    selectTopicCheckbox = selectTopicCheckbox,
                    selectTopicBackground = selectTopicBackground
                )
            }
    }

    private fun addToggleClicks(
        selectTopicCheckbox: ImageView,
        selectTopicBackground: ImageView,
        item: TopicRow.TopicItem,
    ): Flow<TopicEvent> {
        return selectTopicCheckbox
            .clicks()
            .onEach { disableToggleDuringThrottle(selectTopicCheckbox) }
            .throttleFirst(windowDuration = THROTTLE_WINDOW)
            .map {
                toggleSelection(
                    item = item,
                    selectTopicCheckbox = selectTopicCheckbox,
                    selectTopicBackground = selectTopicBackground
                )
            }
    }

    private fun addTopicView(
        inflater: LayoutInflater,
        item: TopicRow.TopicItem
    ) {
        // The container is passed as the parent with attachToRoot false, so the row gets the
        // container's layout params but is attached only by the explicit addView below.
        val topicView = inflater.inflate(LayoutIds.discover_topic_item, containerView, false)

        val topicName: TextView = topicView.findViewById(IdIds.discover_topic_name)
        val icon: TextView = topicView.findViewById(IdIds.discover_topic_icon)
        val toggle: ImageView = topicView.findViewById(IdIds.discover_topic_toggle)
        val background: ImageView = topicView.findViewById(IdIds.discover_tablet_selection_background)

        bindTopic(item, topicName, icon, toggle, background)
        // The checkbox and background flows receive the same item and both image views, so a click
        // on either one updates both images.
        topicFlows.add(addTopicClicks(topicView, item))
        topicFlows.add(addToggleClicks(toggle, background, item))
        topicFlows.add(addToggleBackgroundClicks(toggle, background, item))

        containerView.addView(topicView)
    }

    private fun addTopicClicks(
        topicView: View,
        item: TopicRow.TopicItem,
    ): Flow<TopicEvent> {
        return topicView
            .clicks()
            .throttleFirst(windowDuration = THROTTLE_WINDOW)
            .map { TopicEvent.TopicClicked(item) }
    }

    private fun addTopics(topics: List<TopicRow.TopicItem>) {
        topics.forEach { item ->
            addTopicView(inflaterLazy.value, item)
        }
    }

    private fun bindTopic(
        item: TopicRow.TopicItem,
        topicName: TextView,
        icon: TextView,
        toggle: ImageView,
        background: ImageView
    ) {
        topicName.text = item.topicName
        icon.text =
            IconResolver.resolveIcon(item.icon, itemView.context.getString(StringResources.sections_icon))
        toggle.setImageDrawable(selectionIcon(item.isSelected))
        background.setImageDrawable(selectionBackground(item.isSelected))
    }

    // Disables the view when collection starts and re-enables it unless the host activity is finishing.
    private suspend fun disableToggleDuringThrottle(view: View) {
        startThrottleDelay()
        flowOf(Unit).onStart { view.isEnabled = false }.collect {
            val activity = ContextUtils.findActivityOfView(itemView)!!
            if (!activity.isFinishing) {
                view.isEnabled = true
            }
        }
    }

    private fun selectionBackground(isToggled: Boolean): Drawable {
        return if (isToggled) {
            // A selected item gets a colorPrimary fill and an unselected one gets
            // colorSurfaceVariant, matching the icon chosen by selectionIcon.
            ColorDrawable(ContextCompat.getColor(itemView.context, ColorResources.colorPrimary))
        } else {
            ColorDrawable(ContextCompat.getColor(itemView.context, ColorResources.colorSurfaceVariant))
        }
    }

    private fun selectionIcon(isToggled: Boolean): Drawable {
        return if (isToggled) {
            AppCompatResources.getDrawable(itemView.context, DrawableIds.ic_topic_tablet_checked_v2)!!
        } else {
            AppCompatResources.getDrawable(itemView.context, DrawableIds.ic_topic_tablet_unchecked_v2)!!
        }
    }

    private fun toggleSelection(
        item: TopicRow.TopicItem,
        selectTopicCheckbox: ImageView,
        selectTopicBackground: ImageView,
    ): TopicEvent.ToggleTopic {
        // The shared TopicItem is flipped in place, for example from false to true. The checked
        // icon and the primary background are then drawn, and the returned ToggleTopic carries the
        // updated item.
        item.isSelected = !item.isSelected
        updateToggleViews(selectTopicCheckbox, item.isSelected, selectTopicBackground)
        return TopicEvent.ToggleTopic(item)
    }

    private fun updateToggleViews(
        selectTopicCheckbox: ImageView,
        isToggled: Boolean,
        selectTopicBackground: ImageView,
    ) {
        selectTopicCheckbox.setImageDrawable(selectionIcon(isToggled))
        selectTopicBackground.setImageDrawable(selectionBackground(isToggled))
        // The animation starts only when the icon resolves to an AnimatedVectorDrawable; any other
        // drawable is just swapped in without animating.
        if (selectTopicCheckbox.drawable is AnimatedVectorDrawable) {
            (selectTopicCheckbox.drawable as AnimatedVectorDrawable).start()
        }
    }

    fun bindGroup(topics: TopicRow.TopicGroup) {
        // Click listeners are cleared on the old rows before they are detached.
        containerView.forEach {
            it.setOnClickListener(null)
        }
        containerView.removeAllViews()
        // Clearing the list here keeps the flows from the previous group's rows out of the new
        // set.
        topicFlows.clear()

        groupNameView.text = topics.groupName
        addTopics(topics.topics)
    }

    private fun startThrottleDelay() {
        // The launch runs in a new Main scope not tied to the holder and returns at once, so the
        // caller continues without waiting for the delay.
        CoroutineScope(Dispatchers.Main).launch {
            delay(THROTTLE_WINDOW)
        }
    }

    companion object {
        /**
         * The value is in milliseconds. It is used both as the throttleFirst window and as the
         * length of the delay in startThrottleDelay.
         */
        private const val THROTTLE_WINDOW = 500L
    }
}

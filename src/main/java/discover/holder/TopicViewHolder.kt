/*
 * Binds one topic row to its name, icon and a selection toggle, and turns the user's taps into
 * topic events. bind stores the topic in the item's tag, and both click streams later read that
 * tag, so bind must run before any click is handled. A toggle click briefly disables the toggle,
 * passes through the throttle, then flips the topic's selection in place and plays a check or
 * uncheck animation. A tap on the row emits a click event for the same tagged topic.
 */
package discover.holder

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.throttleFirst
import app.follow.TopicRow as DiscoverItem
import app.follow.TopicEvent
import app.resource.ids.DrawableResources
import app.resource.ids.StringResources
import app.ui.extensions.ViewVisibility
import app.ui.util.ContextUtils
import app.ui.view.clicks
import com.jaltevio.discover.util.IconResolver
import discover.resource.DiscoverDrawables
import discover.resource.IdIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class TopicViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val nameView by lazy {
        itemView.findViewById<View>(IdIds.discover_topic_name) as TextView
    }
    private val iconView by lazy {
        itemView.findViewById<View>(IdIds.discover_topic_icon) as TextView
    }
    private val toggleView by lazy {
        itemView.findViewById<View>(IdIds.discover_topic_toggle) as ImageView
    }
    private val defaultTopicIcon by lazy { itemView.context.getString(StringResources.sections_icon) }

    init {

        // Deferred with post so the visible rect is measured after the view has been laid out, not
        // in the constructor, where it has no size yet.
        itemView.post {
            applyTouchDelegate(itemView, this@TopicViewHolder)
        }
    }

    companion object {

        /**
         * Shared 500 ms window used by both click streams and by startThrottle.
         */
        private const val THROTTLE_TIME = 500L

        // Lets touches on the item's visible area reach the toggle.
        private fun applyTouchDelegate(view: View, viewHolder: TopicViewHolder) {
            view.touchDelegate = ContextUtils.createTouchDelegate(viewHolder.toggleView, ViewVisibility.getVisibleRect(view))
        }
    }

    /**
     * The toggle is disabled in onStart and re-enabled when the single Unit is collected, so it
     * stays disabled only while this call runs.
     */
    private suspend fun disableToggleDuringThrottle() {

        startThrottle()

        flowOf(Unit)
            .onStart {
                toggleView.isEnabled = false
            }
            .collect {

                // The !! throws if the view is not hosted in an activity; the toggle stays
                // disabled when that activity is finishing.
                val activity = ContextUtils.findActivityOfView(itemView)!!
                if (!activity.isFinishing) {
                    toggleView.isEnabled = true
                }
            }
    }

    /**
     * Static icons used on bind, unlike the animated drawables used when the user toggles.
     */
    private fun selectionIcon(isSelected: Boolean) = if (isSelected) {
        AppCompatResources.getDrawable(itemView.context, DrawableResources.ic_topic_checked_v2)!!
    } else {
        AppCompatResources.getDrawable(itemView.context, DiscoverDrawables.ic_topic_unchecked_v2)!!
    }

    /**
     * Mutates the tagged topic itself, so the emitted event and later binds see the new value; for
     * example, isSelected false becomes true and the unchecked-to-checked animation plays.
     */
    private fun onToggleClick(itemView: View): TopicEvent {

        return getTopicTag(itemView).also { topic ->
            topic.isSelected = !topic.isSelected
            updateToggleImage(topic.isSelected)
        }.let { TopicEvent.ToggleTopic(it) }
    }

    private fun updateToggleImage(selected: Boolean) {
        val drawable = if (selected) {
            AppCompatResources.getDrawable(itemView.context, DiscoverDrawables.discover_avd_unchecked_checked)
        } else {
            AppCompatResources.getDrawable(itemView.context, DiscoverDrawables.discover_avd_checked_unchecked)
        }

        toggleView.setImageDrawable(drawable)

        // Only an AnimatedVectorDrawable is started; any other drawable is shown as it is.
        if (toggleView.drawable is AnimatedVectorDrawable) {
            (toggleView.drawable as AnimatedVectorDrawable).start()
        }
    }

    fun bind(topic: DiscoverItem.TopicItem) {

        // Replaces any earlier topic when a recycled holder is bound again.
        itemView.tag = topic
        nameView.text = topic.topicName
        iconView.text = IconResolver.resolveIcon(topic.icon, defaultTopicIcon)
        toggleView.setImageDrawable(selectionIcon(topic.isSelected))
    }

    /**
     * Each click suspends in disableToggleDuringThrottle before reaching throttleFirst, and only
     * clicks that pass the throttle flip the selection.
     */
    fun getToggleClicks(): Flow<TopicEvent> = 
        toggleView.clicks()
            .onEach { disableToggleDuringThrottle() }
            .throttleFirst(THROTTLE_TIME)
            .map { onToggleClick(itemView) }

    fun getTopicClicks(): Flow<TopicEvent> = 
        itemView.clicks()
            .throttleFirst(THROTTLE_TIME)
            .map { TopicEvent.TopicClicked(getTopicTag(itemView)) }

    /**
     * The cast throws if bind has not yet set a topic tag.
     */
    private fun getTopicTag(view: View): DiscoverItem.TopicItem {
        return view.tag as DiscoverItem.TopicItem
    }

    private fun startThrottle() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(THROTTLE_TIME)
        }
    }
}

/*
 * Renders the discover list of topic rows and gathers clicks from its view holders into one shared
 * event stream. setTopics replaces the rows and adds a trailing spacing row. getItemViewType maps
 * each row subtype to a view type, and onCreateViewHolder builds the matching holder. Topic and
 * followed-count holders start their click collectors once, when they are created; group holders
 * start a new collector on each bind, which groupJobs tracks and cancels on rebind or recycle.
 * Callers receive every click through observeEvents.
 */
package com.jaltevio.discover.ui.discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.app.ui.LayoutIds
import app.ui.extensions.inflate
import app.follow.TopicRow as DiscoverItem
import app.follow.TopicEvent
import discover.holder.BasicViewHolder
import discover.holder.FollowedCountViewHolder
import discover.holder.GroupViewHolder2 as GroupItemViewHolder
import discover.holder.GroupViewHolder
import discover.holder.ItemViewHolder
import discover.holder.TopicViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.asSharedFlow

class DiscoverTopicsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * After setTopics this list always ends with the Empty row, so three rows from the caller give
     * an item count of four.
     */
    private val topics = mutableListOf<DiscoverItem>()
    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects from
     * observeEvents is lost, and emit waits for slow collectors.
     */
    private val events = MutableSharedFlow<TopicEvent>()
    /**
     * Holds at most one running collector per group holder; holders of other types never get an
     * entry.
     */
    private val groupJobs = mutableMapOf<RecyclerView.ViewHolder, Job>()

    override fun getItemCount(): Int {
        return topics.size
    }

    fun setTopics(topics: List<DiscoverItem>) {
        this.topics.clear()
        this.topics.addAll(topics)
        // trailing row that adds spacing below the list
        this.topics.add(DiscoverItem.Empty)
        // Every row may have changed, so all visible rows are rebound.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so each row subtype must map to one of the companion's view
        // types.
        return when (topics[position]) {
            is DiscoverItem.TopicHeader -> TYPE_HEADER
            is DiscoverItem.FollowedCount -> TYPE_FOLLOWED
            is DiscoverItem.TopicItem -> TYPE_TOPIC
            is DiscoverItem.Loading -> TYPE_FOOTER
            is DiscoverItem.Empty -> TYPE_SPACING
            is DiscoverItem.TopicGroup -> TYPE_GROUP
        }
    }

    /**
     * The casts rely on getItemViewType pairing each holder type with its row subtype; spacing and
     * footer holders match no branch and are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val row = topics[i]
        when (holder) {
            is TopicViewHolder -> {
                holder.bind(row as DiscoverItem.TopicItem)
            }
            is GroupViewHolder -> {
                holder.bind(row as DiscoverItem.TopicHeader)
            }
            is FollowedCountViewHolder -> {
                holder.bind(row as DiscoverItem.FollowedCount)
            }
            is GroupItemViewHolder -> {
                holder.bindGroup(row as DiscoverItem.TopicGroup)
                // Each bind replaces this holder's collection of followed clicks, so a
                // recycled holder keeps a single collector however often it is rebound.
                groupJobs.remove(holder)?.cancel()
                // The collector runs on the main thread and forwards every click from the group's
                // merged topic flows into events.
                groupJobs[holder] = CoroutineScope(Dispatchers.Main).launch {
                    holder.topicFlows.merge().collect {
                        events.emit(it)
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Stops a group holder forwarding clicks once it leaves the screen; for holders of other
        // types, remove finds nothing and returns null.
        groupJobs.remove(holder)?.cancel()
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOPIC -> onCreateTopicViewHolder(parent)
            TYPE_HEADER -> createHeaderViewHolder(parent)
            TYPE_FOLLOWED -> onCreateAuthorsTagsViewHolder(parent)
            TYPE_SPACING -> createBottomSpacingViewHolder(parent)
            TYPE_FOOTER -> createFooterViewHolder(parent)
            TYPE_GROUP -> createGroupViewHolder(parent)
            else -> throw IllegalStateException("unknown item type : $viewType")
        }
    }

    private fun createBottomSpacingViewHolder(parent: ViewGroup): BasicViewHolder {
        val layoutView = parent.inflate(LayoutIds.discover_bottom_spacing_item)
        return BasicViewHolder(layoutView)
    }

    private fun createFooterViewHolder(parent: ViewGroup): ItemViewHolder {
        val layoutView = parent.inflate(LayoutIds.discover_footer_item)
        return ItemViewHolder(layoutView)
    }

    private fun createHeaderViewHolder(parent: ViewGroup): GroupViewHolder {
        val layoutView = parent.inflate(LayoutIds.discover_header_item)
        return GroupViewHolder(layoutView)
    }

    private fun createGroupViewHolder(parent: ViewGroup): GroupItemViewHolder {
        val layoutView = parent.inflate(LayoutIds.discover_group_item)
        return GroupItemViewHolder(layoutView)
    }

    private fun onCreateAuthorsTagsViewHolder(parent: ViewGroup): FollowedCountViewHolder {
        val layoutView = parent.inflate(LayoutIds.discover_followed_count_item)
        val holder = FollowedCountViewHolder(layoutView)
        // Both collectors start when the holder is built, not when it is bound, so a rebound
        // holder does not add more collectors.
        CoroutineScope(Dispatchers.Main).launch {
            holder.getAuthorsClicks().collect {
                events.emit(it)
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            holder.getTagsClicks().collect {
                events.emit(it)
            }
        }
        return holder
    }

    private fun onCreateTopicViewHolder(parent: ViewGroup): TopicViewHolder {
        val layoutView = parent.inflate(LayoutIds.discover_topic_item)
        val holder = TopicViewHolder(layoutView)
        CoroutineScope(Dispatchers.Main).launch {
            holder.getTopicClicks().collect {
                events.emit(it)
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            holder.getToggleClicks().collect {
                events.emit(it)
            }
        }

        return holder
    }

    fun observeEvents(): Flow<TopicEvent> {
        // Gives callers a read-only view, so only this adapter can emit events.
        return events.asSharedFlow()
    }

    companion object {
        /**
         * RecyclerView only compares these values, so they must be distinct but their order does
         * not matter.
         */
        private const val TYPE_SPACING = 4
        private const val TYPE_HEADER = 2
        private const val TYPE_TOPIC = 1
        private const val TYPE_FOLLOWED = 0
        private const val TYPE_FOOTER = 3
        private const val TYPE_GROUP = 5
    }
}

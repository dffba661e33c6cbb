/*
 * Backs a ViewPager2 with one fragment per topic: podcast topics get a podcast list fragment and
 * all others a topic fragment. Item ids are each topic's numericId, so containsItem and getItemId
 * let FragmentStateAdapter keep or drop saved fragments when submitTopics replaces the list and
 * dispatches DiffUtil updates.
 */
package com.jaltevio.topic.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.podcast.ui.PodcastsListFragment
import app.topic.TopicFragment
import com.jaltevio.domain.model.Topic

@Suppress("MagicNumber")
class TopicPagerAdapter(
    fragment: FragmentManager,
    lifeCycle: Lifecycle,
) : FragmentStateAdapter(fragment, lifeCycle) {

    private var topics: List<Topic> = emptyList()

    /**
     * Returns null instead of throwing for any position outside 0 until itemCount, so callers can
     * probe positions freely.
     */
    fun getItemIdAt(position: Int): Long? =
        if (position >= 0 && position < itemCount) getItemId(position) else null

    /**
     * Returns -1 when no current topic has that numericId.
     */
    fun indexOfTopicId(itemId: Long): Int =
        topics.indexOfFirst { it.numericId == itemId }

    override fun containsItem(itemId: Long): Boolean = topics.any { it.numericId == itemId }

    override fun createFragment(position: Int): Fragment {
        val topic = topics[position]
        return if (topic.isPodcast) {
            PodcastsListFragment.newInstance(topic.key)
        } else {
            // The second argument is true only for the topic at position 0.
            TopicFragment.newInstance(
                topic.key,
                position == 0,
                topic.subscriptionRequired,
            )
        }
    }

    fun submitTopics(newTopics: List<Topic>) {
        // The old list is copied before reassignment so the diff compares old with new, and topics
        // is set before dispatch so itemCount and createFragment already see the new list.
        val oldTopics = topics.toList()
        topics = newTopics
        // With move detection off, a reordered topic is reported as a removal plus an insertion.
        DiffUtil.calculateDiff(TopicDiffCallback(oldTopics, newTopics), false)
            .dispatchUpdatesTo(this)
    }

    fun getTopic(position: Int): Topic = topics[position]

    override fun getItemCount(): Int = topics.size
    override fun getItemId(position: Int): Long = topics[position].numericId

    /**
     * Diff callback for topic list updates. Topics are compared by [Topic.key] (a stable string
     * identifier), both for item identity and for content changes.
     */
    private class TopicDiffCallback(
        private val oldTopics: List<Topic>,
        private val newTopics: List<Topic>,
    ) : DiffUtil.Callback() {

        /**
         * Content counts as equal whenever keys match, so the diff never reports a change for a
         * topic whose key stayed the same.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldTopics[oldItemPosition].key == newTopics[newItemPosition].key
        }

        override fun getNewListSize(): Int = newTopics.size

        override fun getOldListSize(): Int = oldTopics.size
    }
}

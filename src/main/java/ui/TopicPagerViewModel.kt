/*
 * Keeps topic-pager UI state in SavedStateHandle so it persists across configuration changes. The
 * state covers the selected topic id, per-topic scroll positions, per-topic new-article button
 * visibility and the discover scroll position. Each setter updates its in-memory value and writes
 * it back under its key. init restores every value, defaulting the id and the discover position to
 * 0 and the maps to empty.
 */
package ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * ViewModel which stores data which should persist between configuration changes of the topics pager.
 */
class TopicPagerViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val TOPIC_ID_KEY = "topicPagerTopicId"
        private const val TOPIC_SCROLL_POSITION_KEY = "topicPagerScrollPositions"
        private const val VISIBLE_NEW_ARTICLE_BUTTONS_KEY = "visibleNewArticleButtons"
        private const val DISCOVER_SCROLL_POSITION_KEY = "discoverScrollPosition"
    }

    // Map of scroll positions for topics
    // key: topic identifier
    // value: scroll position
    private var topicScrollPositions: MutableMap<String, Int?> = mutableMapOf()

    private var topicIdValue: Long? = null
    val topicId: Long? get() = topicIdValue

    private var discoverScrollPositionValue: Int? = null
    val discoverScrollPosition: Int? get() = discoverScrollPositionValue


    private var visibleNewArticleButtons: MutableMap<String, Boolean> = mutableMapOf()

    init {
        // Goes through the setter, so the 0L default is also written back to the handle; a missing
        // key yields topicId 0, not null.
        setTopicId(savedStateHandle[TOPIC_ID_KEY] ?: 0L)
        topicScrollPositions = savedStateHandle[TOPIC_SCROLL_POSITION_KEY] ?: mutableMapOf()

        visibleNewArticleButtons = savedStateHandle[VISIBLE_NEW_ARTICLE_BUTTONS_KEY] ?: mutableMapOf()

        // As with the topic id, a missing position becomes 0 and is written back.
        setDiscoverScrollPosition(savedStateHandle[DISCOVER_SCROLL_POSITION_KEY] ?: 0)
    }

    fun setTopicScrollPosition(topicKey: String, scrollPosition: Int?) {
        topicScrollPositions[topicKey] = scrollPosition

        // The whole map is stored again after each change, so the handle holds the updated
        // contents under this key.
        savedStateHandle[TOPIC_SCROLL_POSITION_KEY] = topicScrollPositions
    }

    fun setTopicId(value: Long?) {
        topicIdValue = value

        savedStateHandle[TOPIC_ID_KEY] = value
    }

    fun setDiscoverScrollPosition(value: Int?) {
        discoverScrollPositionValue = value

        savedStateHandle[DISCOVER_SCROLL_POSITION_KEY] = value
    }

    fun setNewArticleButtonVisible(topicKey: String, visible: Boolean) {
        visibleNewArticleButtons[topicKey] = visible

        savedStateHandle[VISIBLE_NEW_ARTICLE_BUTTONS_KEY] = visibleNewArticleButtons
    }

    /**
     * A null or unknown key returns null, meaning no position was saved for that topic.
     */
    fun getTopicScrollPosition(topicKey: String?): Int? {
        return topicScrollPositions[topicKey]
    }

    fun isNewArticleButtonVisible(topicKey: String?): Boolean {
        // A null or unknown key counts as not visible.
        return visibleNewArticleButtons[topicKey] ?: false
    }
}

/*
 * Row kinds for a topic list: items, groups, headers, followed counts, and loading and empty
 * markers.
 */
package app.follow

sealed class TopicRow {
    /**
     * isSelected is mutable, so changing it alters the item's equality and hash in place.
     */
    data class TopicItem(
        val topicName: String,
        val topicKey: String,
        val icon: String,
        var isSelected: Boolean,
    ) : TopicRow()

    data class TopicGroup(val groupName: String, val topics: List<TopicItem>) : TopicRow()
    data class TopicHeader(val groupName: String) : TopicRow()
    data class FollowedCount(val followedAuthorsCount: Long, val followedTagsCount: Long) : TopicRow()
    object Loading : TopicRow()
    object Empty : TopicRow()
}

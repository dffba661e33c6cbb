/*
 * Topic analytics: follow and unfollow with a section URI name, a suspend sync keyed by topic key,
 * scroll depth, slot position, and a clear call. Unlike the article trackers, every argument is
 * non-null.
 */
package analytics.contract

interface TopicTracker {
    // Following and unfollowing
    fun trackTopicFollow(
        topicName: String,
        sectionUriName: String,
    )

    fun trackTopicUnfollow(
        topicName: String,
        sectionUriName: String,
    )

    suspend fun syncTopic(
        topicKey: String,
        topicName: String,
    )

    /**
     * Depth is passed as a ScrollDepth step, not a raw percentage.
     */
    fun trackTopicScroll(
        topicName: String,
        scrollDepth: ScrollDepth,
    )

    fun trackTopicPosition(
        topicName: String,
        topicUri: String,
        slotPosition: Int,
    )

    fun clearTopics()
}

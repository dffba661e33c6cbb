/*
 * Contract for observing and changing followed items and topic rows; only updateTopic is not
 * suspending.
 */
package app.follow

import kotlinx.coroutines.flow.Flow

interface TopicRepository {

    /**
     * The emitted list may be null, unlike observeAllItems.
     */
    suspend fun observeFollowedItems(): Flow<List<FollowedItem>?>

    suspend fun unfollowItems(items: List<FollowedItem>)

    suspend fun followItems(items: List<FollowedItem>)

    suspend fun observeAllItems(): Flow<List<FollowedItem>>

    fun updateTopic(selectedTopic: TopicRow.TopicItem)

    suspend fun observeTopicRows(): Flow<List<TopicRow>>
}

/*
 * Turns topic and author repository reads into flows for a follow screen, and writes follow
 * changes back. Each observe method reads its repositories once, when it is called, and wraps each
 * snapshot with flowOf, so its flow shows state at call time rather than later changes. Follow,
 * unfollow and topic updates all pass each key through saveSelection, which records the selection
 * and schedules a sync. Each then emits one SelectedTopicsUpdated event, tagged FOLLOWED or
 * DISCOVER.
 */
package app.follow

import app.analytics3.AuthorRepository
import app.analytics3.TopicRepository
import app.article.TopicGroup
import events.Event
import events.EventBus
import app.follow.FollowedItem.Type
import app.follow.TopicRow.TopicItem
import app.settings.SyncController
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e1_2 as Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.x
import kotlinx.coroutines.launch

class CommentFeedImpl(
    private val topicRepository: TopicRepository,
    private val authorRepository: AuthorRepository,
    private val notificationsRepository: SyncController
) : app.follow.TopicRepository {
    /**
     * Reads the cached topics once and maps every one to a Tag2 item; the returned flow emits that
     * single list.
     */
    override suspend fun observeFollowedItems(): Flow<List<FollowedItem>> {
        return flowOf(topicRepository.getCachedTopics().map { it.toTopicItem() })
    }

    override suspend fun observeAllItems(): Flow<List<FollowedItem>> {
        val topicsFlow = flowOf(
            topicRepository.getSelectedTopics().map { it.toFollowedAuthorItem() }
        )
        val allAuthorsFlow = flowOf(
            authorRepository.getAllAuthors().associateBy { it.authorId }
        )

        // Each combination yields a deferred list builder, which is then turned into a flow.
        return combine(topicsFlow, allAuthorsFlow) { followedAuthors, authorsById ->
            {
                if (followedAuthors.isEmpty()) {
                    emptyList()
                } else {
                    // Each item is looked up by its key passed through toAuthorTopicKey. If the
                    // author map has no entry for that key, the item is kept as it was, with no
                    // image URL added.
                    followedAuthors.map { topicItem ->
                        val author = authorsById[topicRepository.toAuthorTopicKey(topicItem.key)]
                        if (author != null) {
                            topicItem.withAuthor(author)
                        } else {
                            topicItem
                        }
                    }
                }
            }
        }.x { it.asFlow() }
    }

    override suspend fun unfollowItems(items: List<FollowedItem>) {
        setSelectedItems(items, false)
    }

    override suspend fun followItems(items: List<FollowedItem>) {
        setSelectedItems(items, true)
    }

    override fun updateTopic(item: TopicItem) {
        setTopicSelectedSync(item)
    }

    override suspend fun observeTopicRows(): Flow<List<TopicRow>> {
        val followedAuthorsCountFlow = flowOf(topicRepository.getTotalFollowedAuthors())
        val followedTagsCountFlow = flowOf(topicRepository.getTotalFollowedTags())
        val topicGroupsFlow = flowOf(topicRepository.getTopicSubscriptions())

        return combine(followedAuthorsCountFlow, followedTagsCountFlow, topicGroupsFlow) { followedAuthorsCount, followedTagsCount, topicGroups ->
            {
                buildSections(
                    followedAuthorsCount,
                    followedTagsCount,
                    topicGroups
                )
            }
        }.x { it.asFlow() }
    }

    /**
     * The first row is always FollowedCount. Each group then adds a header, only its optional
     * topics, and a Loading row. For example, two groups with 3 and 0 optional topics give 1 +
     * (1+3+1) + (1+0+1) = 8 rows.
     */
    private fun buildSections(
        followedAuthorsCount: Long,
        followedTagsCount: Long,
        topicGroups: List<TopicGroup>
    ): List<TopicRow> =
        buildList {
            add(TopicRow.FollowedCount(followedAuthorsCount, followedTagsCount))
            topicGroups.forEach { topicGroup ->
                add(topicGroup.toTopicHeader())
                addAll(topicGroup.topics.filter { it.isOptional }.map { it.toSelectableTopic() })
                add(TopicRow.Loading)
            }
        }

    private fun TopicGroup.toTopicHeader(): TopicRow.TopicHeader = TopicRow.TopicHeader(
        groupName = name,
    )

    private fun Topic.toFollowedAuthorItem(): FollowedItem = FollowedItem(
        type = Type.Author2,
        name = name,
        key = key,
    )

    private fun Topic.toTopicItem(): FollowedItem = FollowedItem(
        type = Type.Tag2,
        name = name,
        key = key,
    )

    private fun Topic.toSelectableTopic(): TopicItem =
        TopicItem(
            topicName = name,
            topicKey = key,
            icon = icon,
            isSelected = isSelected
        )

    /**
     * Sets the type to Author2 and takes the image URL from the author; copy keeps every other
     * field.
     */
    private fun FollowedItem.withAuthor(author: Author) = copy(type = Type.Author2, imageUrl = author.authorImageUrl)

    private suspend fun setSelectedItems(items: List<FollowedItem>, selected: Boolean) {
        // An empty list returns here, so there are no repository writes and no event.
        if (items.isEmpty()) {
            return
        }

        items.forEach { item ->
            saveSelection(item.key, selected)

            // Author items get a second write through authorRepository, keyed by toAuthorTopicKey
            // of the item key, on top of the topic selection.
            if (item.isAuthor()) {
                authorRepository.setFollowed(authorId = topicRepository.toAuthorTopicKey(item.key),
                    isFollowed = selected)
            }
        }

        // The event is launched on a new scope that is not tied to the caller, so this method
        // returns without waiting for it. One event is sent for the whole batch, not one per item.
        CoroutineScope(Dispatchers.c()).launch {
            EventBus.emit(Event.SelectedTopicsUpdated(Event.TopicSource.FOLLOWED))
        }
    }

    /**
     * Does not suspend. It stores the item's isSelected value as given, so the same path handles
     * both selecting and deselecting.
     */
    private fun setTopicSelectedSync(item: TopicItem) {
        saveSelection(item.topicKey, item.isSelected)

        CoroutineScope(Dispatchers.c()).launch {
            EventBus.emit(Event.SelectedTopicsUpdated(Event.TopicSource.DISCOVER))
        }
    }

    /**
     * This is the one write path shared by the follow, unfollow and topic-update methods.
     */
    private fun saveSelection(key: String, selected: Boolean) {
        topicRepository.setTopicSelected(topicKey = key, selected = selected)
        notificationsRepository.scheduleSync(key, selected)
    }
}

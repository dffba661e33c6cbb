/*
 * Events for clicking or toggling a topic item, and for the followed-authors and followed-tags
 * clicks.
 */
package app.follow

sealed class TopicEvent {
    data class TopicClicked(val item: TopicRow.TopicItem) : TopicEvent()
    data class ToggleTopic(val item: TopicRow.TopicItem) : TopicEvent()

    object FollowedAuthorsClicked : TopicEvent()
    object FollowedTagsClicked : TopicEvent()
}

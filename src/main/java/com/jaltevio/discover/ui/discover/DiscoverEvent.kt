/*
 * Lists the user interactions the discover screen emits; the view model maps each one onto a store
 * intent, and topic events carry the tapped TopicRow.TopicItem along.
 */
package com.jaltevio.discover.ui.discover

import app.follow.TopicRow

sealed class DiscoverEvent {
    object FollowedAuthorsClicked : DiscoverEvent()
    object FollowedTagsClicked : DiscoverEvent()
    object RetryClicked : DiscoverEvent()
    data class TopicClicked(val item: TopicRow.TopicItem) : DiscoverEvent()
    data class TopicToggled(val item: TopicRow.TopicItem) : DiscoverEvent()
}

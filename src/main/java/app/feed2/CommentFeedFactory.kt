package app.feed2

import app.analytics3.AuthorRepository
import app.analytics3.TopicRepository
import app.follow.CommentFeedImpl
import app.settings.SyncController

/**
 * Builds the comment feed from its three repositories; callers get the TopicRepository interface, so
 * they never depend on CommentFeedImpl directly.
 */
object CommentFeedFactory {
    /**
     * The SyncController is passed through as the notifications repository; the arguments keep the
     * order CommentFeedImpl expects.
     */
    fun createCommentFeed(
        topicRepository: TopicRepository,
        authorRepository: AuthorRepository,
        notificationsRepository: SyncController
    ): app.follow.TopicRepository =
        CommentFeedImpl(
            topicRepository,
            authorRepository,
            notificationsRepository
        )
}

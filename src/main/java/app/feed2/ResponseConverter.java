package app.feed2;

import app.follow.TopicRepository;

/**
 * Static factory that builds the comment feed from the topic mapper, AuthorMapper and sync
 * controller, and passes the result through a not-null check.
 */
public final class ResponseConverter implements inject.Factory
{
    public static TopicRepository create(
            final app.analytics3.TopicRepository topicMapper,
            final app.analytics3.AuthorRepository AuthorMapper,
            final app.settings.SyncController syncController)
    {
        return provide.Providers.checkNotNull(CommentFeedFactory.instance.createCommentFeed(topicMapper, AuthorMapper, syncController));
    }
}

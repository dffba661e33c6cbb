/*
 * Builds a comment-feed object from three injected collaborators. get() asks each provider for one
 * instance per call and hands all three to CommentFeedFactory.INSTANCE.createCommentFeed,
 * returning the result typed as app.follow.TopicRepository. The provider-taking create overload
 * just wraps the providers in a new converter, while the instance-taking overload does the actual
 * build.
 */
package app.feed2;

import app.follow.TopicRepository;
import javax.inject.Provider;

public final class ResponseConverter implements inject.Factory
{
    private final Provider<app.analytics3.TopicRepository> topicMapperProvider;
    private final Provider<app.analytics3.AuthorRepository> AuthorMapperProvider;
    private final Provider<app.settings.SyncController> syncControllerProvider;

    public ResponseConverter(Provider<app.analytics3.TopicRepository> topicMapperProvider,
        Provider<app.analytics3.AuthorRepository> AuthorMapperProvider,
        Provider<app.settings.SyncController> syncControllerProvider) {
        this.topicMapperProvider = topicMapperProvider;
        this.AuthorMapperProvider = AuthorMapperProvider;
        this.syncControllerProvider = syncControllerProvider;
    }

    @Override
    public TopicRepository get() {
        // Delegates to the static overload so the build path stays the same whether callers go
        // through the providers or pass instances directly.
        return create(topicMapperProvider.get(), AuthorMapperProvider.get(),
            syncControllerProvider.get());
    }

    public static ResponseConverter create(Provider<app.analytics3.TopicRepository> topicMapperProvider,
        Provider<app.analytics3.AuthorRepository> AuthorMapperProvider,
        Provider<app.settings.SyncController> syncControllerProvider) {
        return new ResponseConverter(topicMapperProvider, AuthorMapperProvider,
            syncControllerProvider);
    }

    public static TopicRepository create(
            final app.analytics3.TopicRepository topicMapper,
            final app.analytics3.AuthorRepository AuthorMapper,
            final app.settings.SyncController syncController)
    {
        // checkNotNull makes a null from the feed factory fail here rather than reach callers.
        return provide.Providers.checkNotNull(CommentFeedFactory.INSTANCE.createCommentFeed(topicMapper, AuthorMapper, syncController));
    }
}

/*
 * Supplies a TopicArticleRepository by combining a TopicRepository, an ArticleRepository and a
 * data-layer EpisodeMapper through DependencyGraph.INSTANCE.provideTopicFeed. Each get() call
 * resolves the three providers in field order and passes them by position, so the argument order
 * of provideService must line up with provideTopicFeed.
 */
package app.providers;

import app.analytics3.ArticleRepository;
import app.analytics3.TopicRepository;
import checks.Providers;
import inject.Factory;
import podcast.data.EpisodeMapper;
import app.topic2.TopicArticleRepository;
import javax.inject.Provider;

public final class ServiceProvider implements Factory {
    /**
     * Typed as Provider<TopicRepository>; its value becomes the first argument to
     * provideTopicFeed.
     */
    private final Provider<TopicRepository> topicArticleRepositoryProvider;
    /**
     * Typed as Provider<ArticleRepository>; its value becomes the second argument to
     * provideTopicFeed.
     */
    private final Provider<ArticleRepository> podcastRepositoryProvider;
    /**
     * The same data-layer EpisodeMapper type that RepositoryProvider produces; it is passed third.
     */
    private final Provider<EpisodeMapper> episodeMapperProvider;

    public ServiceProvider(Provider<TopicRepository> topicArticleRepositoryProvider,
        Provider<ArticleRepository> podcastRepositoryProvider,
        Provider<EpisodeMapper> episodeMapperProvider) {
        this.topicArticleRepositoryProvider = topicArticleRepositoryProvider;
        this.podcastRepositoryProvider = podcastRepositoryProvider;
        this.episodeMapperProvider = episodeMapperProvider;
    }

    @Override
    public TopicArticleRepository get() {
        return provideService(topicArticleRepositoryProvider.get(), podcastRepositoryProvider.get(),
            episodeMapperProvider.get());
    }

    public static ServiceProvider create(Provider<TopicRepository> topicArticleRepositoryProvider,
        Provider<ArticleRepository> podcastRepositoryProvider,
        Provider<EpisodeMapper> episodeMapperProvider) {
        return new ServiceProvider(topicArticleRepositoryProvider, podcastRepositoryProvider,
            episodeMapperProvider);
    }

    public static TopicArticleRepository provideService(TopicRepository topicArticleRepository, ArticleRepository podcastRepository, EpisodeMapper episodeMapper) {
        return Providers.checkNotNull(DependencyGraph.INSTANCE.provideTopicFeed(topicArticleRepository, podcastRepository, episodeMapper));
    }
}

package app.providers;

import app.analytics3.ArticleRepository;
import app.analytics3.TopicRepository;
import checks.Providers;
import inject.Factory;
import podcast.EpisodeMapper;
import app.topic2.TopicArticleRepository;

/**
 * Combines the topic and article repositories with the episode mapper into one topic article
 * repository.
 */
public final class ServiceProvider implements Factory {
    public static TopicArticleRepository provideService(TopicRepository topicArticleRepository, ArticleRepository podcastRepository, EpisodeMapper episodeMapper) {
        // The parameter names do not match their types. The types decide which value goes where,
        // so do not reorder by name.
        return Providers.checkNotNull(DependencyGraph.graph.topicArticleRepository(topicArticleRepository, podcastRepository, episodeMapper));
    }
}

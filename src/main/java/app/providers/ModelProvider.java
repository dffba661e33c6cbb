package app.providers;

import checks.Providers;
import inject.Factory;
import podcast.EpisodeMapper;
import ui.PodcastMapper;

/**
 * Wraps the episode mapper into a podcast mapper using the shared graph.
 */
public final class ModelProvider implements Factory {
    public static PodcastMapper provideModel(EpisodeMapper repository) {
        // A null result is rejected here, so consumers never need their own null check.
        return Providers.checkNotNull(DependencyGraph.graph.podcastMapper(repository));
    }
}

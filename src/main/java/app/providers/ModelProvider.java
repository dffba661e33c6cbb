/*
 * Turns the data-layer podcast.data.EpisodeMapper, taken from its provider, into the ui-layer
 * app.podcast.ui.EpisodeMapper through DependencyGraph.INSTANCE.providePodcastPlayable.
 */
package app.providers;

import checks.Providers;
import inject.Factory;
import podcast.data.EpisodeMapper;
import javax.inject.Provider;

public final class ModelProvider implements Factory {
    private final Provider<EpisodeMapper> repositoryProvider;

    public ModelProvider(Provider<EpisodeMapper> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public app.podcast.ui.EpisodeMapper get() {
        return provideModel(repositoryProvider.get());
    }

    public static ModelProvider create(Provider<EpisodeMapper> repositoryProvider) {
        return new ModelProvider(repositoryProvider);
    }

    public static app.podcast.ui.EpisodeMapper provideModel(EpisodeMapper repository) {
        return Providers.checkNotNull(DependencyGraph.INSTANCE.providePodcastPlayable(repository));
    }
}

package app.providers;

import android.content.Context;
import checks.Providers;
import converter.ResponseConverter;
import inject.Factory;
import podcast.EpisodeMapper;
import podcast.data.ImageUrlProcessor;

/**
 * Builds the episode mapper from its three collaborators, with the graph doing the wiring.
 */
public final class RepositoryProvider implements Factory {
    public static EpisodeMapper provideRepository(Context context, ImageUrlProcessor imageUrlProcessor, ResponseConverter responseConverter) {
        // The arguments are passed in the same order as the parameters; keep that order if the
        // graph method signature changes.
        return Providers.checkNotNull(DependencyGraph.graph.episodeMapper(context, imageUrlProcessor, responseConverter));
    }
}

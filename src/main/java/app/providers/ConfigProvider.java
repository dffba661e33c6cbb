package app.providers;

import android.content.Context;
import checks.Providers;
import inject.Factory;
import podcast.data.ImageUrlProcessor;

/**
 * Supplies the image URL processor, built from the shared dependency graph.
 */
public final class ConfigProvider implements Factory {
    public static ImageUrlProcessor provideConfig(Context context) {
        // A null from the graph fails at this line and never reaches the caller.
        return Providers.checkNotNull(DependencyGraph.graph.imageUrlProcessor(context));
    }
}

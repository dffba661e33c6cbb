/*
 * Supplies an ImageUrlProcessor that DependencyGraph.INSTANCE builds from a Context; get() pulls
 * the Context from its provider on each call and delegates to the static provideConfig.
 */
package app.providers;

import android.content.Context;
import checks.Providers;
import inject.Factory;
import podcast.data.ImageUrlProcessor;
import javax.inject.Provider;

public final class ConfigProvider implements Factory {
    private final Provider<Context> contextProvider;

    public ConfigProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageUrlProcessor get() {
        return provideConfig(contextProvider.get());
    }

    public static ConfigProvider create(Provider<Context> contextProvider) {
        return new ConfigProvider(contextProvider);
    }

    public static ImageUrlProcessor provideConfig(Context context) {
        // Any null handling rests in Providers.checkNotNull; this method adds no check of its own.
        return Providers.checkNotNull(DependencyGraph.INSTANCE.provideImageUrlProcessor(context));
    }
}

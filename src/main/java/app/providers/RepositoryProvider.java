/*
 * Builds the data-layer EpisodeMapper from a Context, an ImageUrlProcessor and a ResponseConverter
 * via DependencyGraph.INSTANCE.providePodcastMapper. The two inputs other than the Context are the
 * types that ConfigProvider and ClockProvider in this package produce. Its output type is what
 * ModelProvider and ServiceProvider consume, which puts it in the middle of that chain. get()
 * resolves all three providers on every call.
 */
package app.providers;

import android.content.Context;
import checks.Providers;
import app.format.ResponseConverter;
import inject.Factory;
import podcast.data.EpisodeMapper;
import podcast.data.ImageUrlProcessor;
import javax.inject.Provider;

public final class RepositoryProvider implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<ImageUrlProcessor> imageUrlProcessorProvider;
    private final Provider<ResponseConverter> responseConverterProvider;

    public RepositoryProvider(Provider<Context> contextProvider,
        Provider<ImageUrlProcessor> imageUrlProcessorProvider,
        Provider<ResponseConverter> responseConverterProvider) {
        this.contextProvider = contextProvider;
        this.imageUrlProcessorProvider = imageUrlProcessorProvider;
        this.responseConverterProvider = responseConverterProvider;
    }

    @Override
    public EpisodeMapper get() {
        // The providers are asked in argument order: context first, then image processor, then
        // converter.
        return provideRepository(contextProvider.get(), imageUrlProcessorProvider.get(),
            responseConverterProvider.get());
    }

    public static RepositoryProvider create(Provider<Context> contextProvider,
        Provider<ImageUrlProcessor> imageUrlProcessorProvider,
        Provider<ResponseConverter> responseConverterProvider) {
        return new RepositoryProvider(contextProvider, imageUrlProcessorProvider,
            responseConverterProvider);
    }

    public static EpisodeMapper provideRepository(Context context, ImageUrlProcessor imageUrlProcessor, ResponseConverter responseConverter) {
        return Providers.checkNotNull(DependencyGraph.INSTANCE.providePodcastMapper(context, imageUrlProcessor, responseConverter));
    }
}

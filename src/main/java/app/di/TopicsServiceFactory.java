/*
 * Supplies an ArticleRequestManager from an ArticleRequest, a CoroutineDispatcher, a
 * MirrorConfiguration and a FlavorConfig. get() resolves the four providers in field order and
 * passes them to the static provideTopicsService. That method forwards them to
 * ContentModule.INSTANCE.provideArticleRequestHandler and rejects a null result.
 */
package app.di;

import app.article3.ArticleRequest;
import app.article3.ArticleRequestManager;
import app.config.FlavorConfig;
import app.mirror.MirrorConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;

public final class TopicsServiceFactory implements Factory<ArticleRequestManager> {
    private final Provider<ArticleRequest> feedOrchestratorProvider;
    /**
     * The dispatcher is passed unchanged as the second argument of the module call, where it is
     * named scope.
     */
    private final Provider<CoroutineDispatcher> scopeProvider;
    private final Provider<MirrorConfiguration> flagsProcessorProvider;
    private final Provider<FlavorConfig> buildConfigProvider;

    public TopicsServiceFactory(Provider<ArticleRequest> feedOrchestratorProvider,
        Provider<CoroutineDispatcher> scopeProvider,
        Provider<MirrorConfiguration> flagsProcessorProvider,
        Provider<FlavorConfig> buildConfigProvider) {
        this.feedOrchestratorProvider = feedOrchestratorProvider;
        this.scopeProvider = scopeProvider;
        this.flagsProcessorProvider = flagsProcessorProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    @Override
    public ArticleRequestManager get() {
        // Resolution order is request, dispatcher, configuration, flavor config. The four types
        // differ, so a swap would fail to compile.
        return provideTopicsService(feedOrchestratorProvider.get(), scopeProvider.get(),
            flagsProcessorProvider.get(), buildConfigProvider.get());
    }

    /**
     * Static mirror of the constructor that keeps the same parameter order.
     */
    public static TopicsServiceFactory create(Provider<ArticleRequest> feedOrchestratorProvider,
        Provider<CoroutineDispatcher> scopeProvider,
        Provider<MirrorConfiguration> flagsProcessorProvider,
        Provider<FlavorConfig> buildConfigProvider) {
        return new TopicsServiceFactory(feedOrchestratorProvider, scopeProvider,
            flagsProcessorProvider, buildConfigProvider);
    }

    /**
     * Static so that callers holding resolved values can build the manager without a factory.
     */
    public static ArticleRequestManager provideTopicsService(
        ArticleRequest feedOrchestrator,
        CoroutineDispatcher scope,
        MirrorConfiguration flagsProcessor,
        FlavorConfig buildConfig
    ) {
        // A null result from provideArticleRequestHandler becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(
            ContentModule.INSTANCE.provideArticleRequestHandler(
                feedOrchestrator,
                scope,
                flagsProcessor,
                buildConfig
            )
        );
    }
}

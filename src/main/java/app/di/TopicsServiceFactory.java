package app.di;

import app.article3.ArticleRequest;
import app.article3.ArticleRequestManager;
import app.config.FlavorConfig;
import app.mirror.MirrorConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies ArticleRequestManager from ContentModule.provideArticleRequestHandler.
 */
public final class TopicsServiceFactory implements Factory<ArticleRequestManager> {

    /**
     * The parameter names do not match their types; the four dependencies are passed to the module
     * in this order.
     */
    public static ArticleRequestManager provideTopicsService(
        ArticleRequest feedOrchestrator,
        CoroutineScope scope,
        MirrorConfiguration flagsProcessor,
        FlavorConfig buildConfig
    ) {
        // Arguments are forwarded unchanged, and a null result throws.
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

/*
 * Dagger Factory that resolves both providers on every get() and passes them in declaration order
 * to the static provideTopicRepository. That method calls
 * AppModule.INSTANCE.provideRemoteConfigProcessor and rejects a null result.
 */
package app.di;

import app.config.feature.FeatureConfig;
import app.config.processor.TopStoriesCounter;
import app.topics.TopicStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies TopStoriesCounter from FeatureConfig and TopicStore.
 */
public final class TopicRepositoryFactory implements Factory<TopStoriesCounter> {
    private final Provider<FeatureConfig> topicConfigRepositoryProvider;
    private final Provider<TopicStore> topicBlockRepositoryProvider;

    public TopicRepositoryFactory(Provider<FeatureConfig> topicConfigRepositoryProvider,
        Provider<TopicStore> topicBlockRepositoryProvider) {
        this.topicConfigRepositoryProvider = topicConfigRepositoryProvider;
        this.topicBlockRepositoryProvider = topicBlockRepositoryProvider;
    }

    @Override
    public TopStoriesCounter get() {
        // FeatureConfig is resolved before TopicStore. Nothing is cached between calls.
        return provideTopicRepository(topicConfigRepositoryProvider.get(),
            topicBlockRepositoryProvider.get());
    }

    /**
     * Static mirror of the constructor that keeps the same two-parameter order.
     */
    public static TopicRepositoryFactory create(Provider<FeatureConfig> topicConfigRepositoryProvider,
        Provider<TopicStore> topicBlockRepositoryProvider) {
        return new TopicRepositoryFactory(topicConfigRepositoryProvider,
            topicBlockRepositoryProvider);
    }

    /**
     * Static so that the value can be built from already-resolved arguments without a factory
     * instance.
     */
    public static TopStoriesCounter provideTopicRepository(
        FeatureConfig topicConfigRepository,
        TopicStore topicBlockRepository
    ) {
        // The positional order must match provideRemoteConfigProcessor. A null return throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            AppModule.INSTANCE.provideRemoteConfigProcessor(
                topicConfigRepository,
                topicBlockRepository
            )
        );
    }
}

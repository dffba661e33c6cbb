package app.di;

import app.config.feature.FeatureConfig;
import app.config.processor.RemoteConfigProcessor;
import app.topics.TopicStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RemoteConfigProcessor from FeatureConfig and TopicStore.
 */
public final class TopicRepositoryFactory implements Factory<RemoteConfigProcessor> {

    public static RemoteConfigProcessor provideTopicRepository(
        FeatureConfig topicConfigRepository,
        TopicStore topicBlockRepository
    ) {
        // The two arguments are forwarded in their declared order, and a null result throws.
        return Preconditions.checkNotNullFromProvides(
            AppModule.INSTANCE.provideRemoteConfigProcessor(
                topicConfigRepository,
                topicBlockRepository
            )
        );
    }
}

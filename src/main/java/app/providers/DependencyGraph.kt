/*
 * Builds the app's shared objects by hand, with the caller passing each result into the next
 * provider. The image processor and timestamp formatter feed the episode mapper, and that mapper
 * feeds the topic feed. Each call makes a new instance, so nothing is cached here. The one piece
 * of shared state is the serviceSessionActivity field.
 */
package app.providers

import android.content.Context
import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import app.format.ResponseConverter
import app.player3.PlayerErrorMessageProvider
import app.topic2.TopicArticleRepository
import podcast.data.ContextImageUrlProcessor
import podcast.data.DbPodcastsRepository
import podcast.data.EpisodeMapper
import podcast.data.ImageUrlProcessor

object DependencyGraph {
    fun provideCacheStore(context: Context): PlayerErrorMessageProvider {
        return PlayerErrorMessageProvider(context)
    }

    fun provideImageUrlProcessor(context: Context):
        ImageUrlProcessor {
        return ContextImageUrlProcessor(context)
    }

    fun providePodcastMapper(
        context: Context,
        imageUrlProcessor: ImageUrlProcessor,
        timestampFormatter: ResponseConverter
    ): EpisodeMapper {
        return EpisodeMapper.Default(
            context = context,
            imageUrlProcessor = imageUrlProcessor,
            timestampFormatter = timestampFormatter
        )
    }

    fun providePodcastPlayable(podcastMapper: EpisodeMapper): app.podcast.ui.EpisodeMapper {
        // This cast throws ClassCastException unless the mapper also implements
        // app.podcast.ui.EpisodeMapper.
        return podcastMapper as app.podcast.ui.EpisodeMapper
    }

    /**
     * The topic feed is a DbPodcastsRepository that combines topic and article data and converts
     * items through the given mapper.
     */
    fun provideTopicFeed(
        topicRepository: TopicRepository,
        articleRepository: ArticleRepository,
        podcastMapper: EpisodeMapper
    ): TopicArticleRepository =
        DbPodcastsRepository(
            topicRepository = topicRepository,
            articleRepository = articleRepository,
            mapper = podcastMapper
        )

    /**
     * Must be assigned before any read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var serviceSessionActivity: Class<*>

    /**
     * Every call returns a fresh converter, so callers that need one shared instance must keep it
     * themselves.
     */
    fun provideTimestampFormatter(): ResponseConverter {
        return ResponseConverter()
    }
}

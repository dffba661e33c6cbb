/*
 * Static setters that write each dependency straight into a package-visible field of a
 * PodcastsService, one plain assignment per setter with no checks, so calling one twice keeps the
 * last value.
 */
package com.jaltevio.podcast.service;

import app.config.FlavorConfig;
import app.topic2.TopicArticleRepository;
import analytics.contract.ProgressTracker;
import kotlinx.coroutines.k0_2;
import podcast.data.EpisodeMapper;

public final class PodcastsServiceFieldSetter {
  public static void setFlavorConfig(PodcastsService service, FlavorConfig flavorConfig) {
    service.flavorConfig = flavorConfig;
  }

  public static void setScope(PodcastsService service, k0_2 scope) {
    service.scope = scope;
  }

  /**
   * scope and backgroundScope share the type k0_2, so the compiler cannot catch the two values
   * being passed to the wrong setter.
   */
  public static void setBackgroundScope(PodcastsService service, k0_2 backgroundScope) {
    service.backgroundScope = backgroundScope;
  }

  public static void setEpisodeMapper(PodcastsService service, EpisodeMapper episodeMapper) {
    service.episodeMapper = episodeMapper;
  }

  public static void setProgressTracker(PodcastsService service, ProgressTracker progressTracker) {
    service.progressTracker = progressTracker;
  }

  public static void setTopicArticleRepository(PodcastsService service, TopicArticleRepository topicArticleRepository) {
    service.topicArticleRepository = topicArticleRepository;
  }
}

/*
 * PodcastsServiceHiltBase casts its component to this type and calls injectService once, from
 * onCreate.
 */
package com.jaltevio.podcast.service;

public interface PodcastsServiceInjector {
  void injectService(PodcastsService podcastsService);
}

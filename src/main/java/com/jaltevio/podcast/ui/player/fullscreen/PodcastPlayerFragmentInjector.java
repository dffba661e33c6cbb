/*
 * PodcastPlayerHiltBaseFragment casts its component to this type and calls injectFragment once, on
 * first attach.
 */
package com.jaltevio.podcast.ui.player.fullscreen;

public interface PodcastPlayerFragmentInjector {
  void injectFragment(PodcastPlayerFragment podcastPlayerFragment);
}

package com.jaltevio.podcast.ui.player.fullscreen;

public final class PodcastPlayerViewModelKey implements zi.a_2 {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static PodcastPlayerViewModelKey create() {
    return new PodcastPlayerViewModelKey();
  }

  /**
   * The name passes through xh.b.c before it is returned as the key.
   */
  public static String viewModelKey() {
    return xh.b.c(PodcastPlayerViewModelName.viewModelClassName());
  }
}

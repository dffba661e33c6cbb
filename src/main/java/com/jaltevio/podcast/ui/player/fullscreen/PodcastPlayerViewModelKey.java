package com.jaltevio.podcast.ui.player.fullscreen;

public final class PodcastPlayerViewModelKey implements zi.a_2 {
  /**
   * The name passes through xh.b.c before it is returned as the key.
   */
  public static String viewModelKey() {
    return xh.b.c(PodcastPlayerViewModelName.viewModelClassName());
  }
}

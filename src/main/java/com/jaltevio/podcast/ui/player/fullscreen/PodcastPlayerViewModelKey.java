package com.jaltevio.podcast.ui.player.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastPlayerViewModelKey implements Factory {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static PodcastPlayerViewModelKey create() {
    return new PodcastPlayerViewModelKey();
  }

  /**
   * The name passes through Preconditions.checkNotNullFromProvides before it is returned as the key.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(PodcastPlayerViewModelName.viewModelClassName());
  }
}

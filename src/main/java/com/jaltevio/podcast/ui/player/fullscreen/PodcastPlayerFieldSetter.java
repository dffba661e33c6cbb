/*
 * Two static setters that assign a FlavorConfig and a k0_2 directly into fields of a
 * PodcastPlayerFragment.
 */
package com.jaltevio.podcast.ui.player.fullscreen;

import app.config.FlavorConfig;
import kotlinx.coroutines.k0_2;

public final class PodcastPlayerFieldSetter {
  public static void setFlavorConfig(PodcastPlayerFragment fragment, FlavorConfig flavorConfig) {
    fragment.flavorConfig = flavorConfig;
  }

  /**
   * The value is stored in the fragment's ioContext field.
   */
  public static void setScope(PodcastPlayerFragment fragment, k0_2 scope) {
    fragment.ioContext = scope;
  }
}

package com.jaltevio.podcast.ui.player.fullscreen;

public final class PodcastPlayerViewModelName {

    /** Returns the fully qualified name of the view model class. */
   public static String viewModelClassName() {
      // The view model class name kept as a string, so no class reference is needed.
      return "com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerViewModel";
   }
}

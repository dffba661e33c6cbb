/*
 * Returns the YouTube view model's class name as a constant string rather than reading it from the
 * class.
 */
package com.jaltevio.video.youtube;

public final class HeadingType {
  /**
   * Must match the view model's fully qualified class name exactly.
   */
  public static String viewModelName() {
    return "com.jaltevio.video.youtube.YoutubeViewModel";
  }
}

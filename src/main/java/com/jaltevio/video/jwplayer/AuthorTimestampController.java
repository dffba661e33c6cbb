/*
 * Returns the JW player view model's class name as a constant string rather than reading it from
 * the class.
 */
package com.jaltevio.video.jwplayer;

public final class AuthorTimestampController {
  /**
   * Must match the view model's fully qualified class name exactly.
   */
  public static String viewModelName() {
    return "com.jaltevio.video.jwplayer.JwPlayerViewModel";
  }
}

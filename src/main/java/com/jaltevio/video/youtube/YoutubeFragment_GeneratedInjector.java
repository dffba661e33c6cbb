/*
 * Hilt_YoutubeFragment.inject casts its component to this type to inject members.
 */
package com.jaltevio.video.youtube;

public interface YoutubeFragment_GeneratedInjector {
  void injectYoutubeFragment(YoutubeFragment youtubeFragment);
}

/*
 * Hilt_JwPlayerFragment.inject casts its component to this type to inject members.
 */
package com.jaltevio.video.jwplayer;

public interface JwPlayerFragment_GeneratedInjector {
  void injectJwPlayerFragment(JwPlayerFragment jwPlayerFragment);
}

/*
 * Finds the JW player view and the loading view under a FrameLayout root and holds them with the
 * root. bind throws a NullPointerException that names the first missing id.
 */
package com.jaltevio.video.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.video.player.VideoPlayerIds;
import com.jaltevio.video.util.VideoLoadingView;
import com.jwplayer.pub.view.JWPlayerView;

/**
 * Binds the JW video screen: the player view and the loading view over it.
 */
public final class FragmentJwplayerVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JWPlayerView playerView;

  @NonNull
  public final VideoLoadingView loadingView;

  private FragmentJwplayerVideoBinding(@NonNull FrameLayout rootView,
      @NonNull JWPlayerView playerView, @NonNull VideoLoadingView loadingView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJwplayerVideoBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the message below names the view that was not
    // found.
    int id = VideoPlayerIds.jw_playerview;
    JWPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
    if (playerView != null) {
      id = VideoPlayerIds.jw_loading_view;
      VideoLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView != null) {
        // The root is cast without a check, so a root that is not a FrameLayout throws
        // ClassCastException.
        return new FragmentJwplayerVideoBinding((FrameLayout) rootView, playerView, loadingView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

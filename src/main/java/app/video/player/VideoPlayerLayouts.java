/*
 * Copies the video player layout IDs from R.layout as constants.
 */
package app.video.player;

public final class VideoPlayerLayouts {
  public static final int fragment_jwplayer_video = R.layout.fragment_jwplayer_video;

  public static final int video_loading_placeholder = R.layout.video_loading_placeholder;

  public static final int fragment_youtube_video = R.layout.fragment_youtube_video;
}

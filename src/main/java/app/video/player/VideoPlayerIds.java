/*
 * Copies the video player view IDs from R.id: the two player fragments, the player view and
 * container, and the loading view and progress bar.
 */
package app.video.player;

public final class VideoPlayerIds {
  public static final int jwPlayerFragment = R.id.jwPlayerFragment;

  public static final int jw_loading_view = R.id.jw_loading_view;

  public static final int jw_playerview = R.id.jw_playerview;

  public static final int video_loading_progressbar = R.id.video_loading_progressbar;

  public static final int youtubeFragment = R.id.youtubeFragment;

  public static final int youtube_player_view_container = R.id.youtube_player_view_container;
}

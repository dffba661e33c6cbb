/*
 * Re-exports the content URL template string resource ID.
 */
package app.video.player;

public final class VideoPlayerStrings {
  public static final int jw_content_template_url = R.string.jw_content_template_url;
}

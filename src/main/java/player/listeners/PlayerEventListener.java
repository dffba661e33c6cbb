/*
 * Callback interface for player state changes, errors, the first rendered frame and video size
 * changes.
 */
package player.listeners;

import com.google.android.exoplayer2.video.VideoSize;

public interface PlayerEventListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onError(Exception exception);

    void onRenderedFirstFrame();

    void onVideoSizeChanged(VideoSize videoSize);
}

/*
 * Callback interface notified with new playback parameters, which may be null.
 */
package player.listeners;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.PlaybackParameters;

public interface PlaybackParametersListener {
    void onPlaybackParametersChanged(@Nullable PlaybackParameters playbackParameters);
}

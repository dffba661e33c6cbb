/*
 * Reads position and duration in ms straight from mediaPlayer, which must be assigned before
 * either getter runs.
 */
package model;

import com.google.android.exoplayer2.ExoPlayer;

import player.ErrorType;

public class PlayerModel {
    public ErrorType player;
    public ExoPlayer mediaPlayer;

    public long getPositionMs() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDurationMs() {
        return mediaPlayer.getDuration();
    }
}

package player.bridge;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import api.PlaybackState;

public interface PlayerStateSource {
    PlaybackState getState();
    double getPosition();
    double getBuffer();
    void setConfig(PlayerConfig config);
}

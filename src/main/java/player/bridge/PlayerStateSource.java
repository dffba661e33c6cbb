/*
 * Read access to the player state, position and buffer values, plus a way to swap in a new player
 * config.
 */
package player.bridge;

import com.jwplayer.pub.api.configuration.PlayerConfig;


public interface PlayerStateSource {
    PlayerState getState();
    double getPosition();
    double getBuffer();
    void setConfig(PlayerConfig config);
}

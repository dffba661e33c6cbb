/*
 * Groups what the player's events and parts may do with it: configure it, register and unregister
 * listeners per event type, attach external metadata, and read or set fullscreen. PlayerBindable
 * lets a part be created before the player exists and be handed it later through setPlayer.
 */
package player;

import java.util.List;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import app.event.Event;
import app.event.EventType;

/**
 * The player as its events and bound parts see it.
 */
public interface ErrorType {

    void setConfig(PlayerConfig config);

    boolean register(EventType event, Event listener);

    boolean unregister(EventType event, Event listener);

    void setExternalMetadata(List<ExternalMetadata> list);

    boolean isFullscreen();

    void setFullscreen(boolean fullscreen, boolean allowRotation);

    /**
     * A part that is handed the player once it exists.
     */
    interface PlayerBindable {
        void setPlayer(ErrorType player);
    }
}

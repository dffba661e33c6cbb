/*
 * Stores nothing itself and hands the player to PlayerEvent, like SeekRangeEvent.
 */
package playback;

import app.event.PlayerEvent;

import player.ErrorType;

/**
 * Sent once the player is set up; carries the player.
 */
public class SourceSetup extends PlayerEvent {

    public SourceSetup(ErrorType player) {
        super(player);
    }
}

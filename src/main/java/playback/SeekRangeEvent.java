/*
 * Adds no fields: the player passed in is all it carries, and PlayerEvent stores it.
 */
package playback;

import app.event.PlayerEvent;

import player.ErrorType;

/**
 * The seekable range of the current item has changed.
 */
public class SeekRangeEvent extends PlayerEvent {

    public SeekRangeEvent(ErrorType player) {
        super(player);
    }
}

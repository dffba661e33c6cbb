/*
 * Base event class holding one ErrorType, set at construction and read through getPlayer.
 */
package app.event;

import player.ErrorType;

public class PlayerEvent {


    private final ErrorType player;

    public PlayerEvent(ErrorType player) {
        this.player = player;
    }


    public ErrorType getPlayer() {
        return player;
    }
}

package app.player.sources;

/**
 * Commands the player to enter or leave fullscreen and to seek to a position.
 */
public interface PlayerEventDispatcher {
    void enterFullscreen();

    void exitFullscreen();

    void seek(double position);
}

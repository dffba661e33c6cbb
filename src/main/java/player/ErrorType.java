package player;

/**
 * The player as its events and bound parts see it.
 */
public interface ErrorType {

    /**
     * A part that is handed the player once it exists.
     */
    interface PlayerBindable {
        void setPlayer(ErrorType player);
    }
}

/*
 * Supplies the script only as a string; running it is left to the caller.
 */
package playerbridge;

/**
 * Gives the script that registers its events with the web player.
 */
public interface PlayerEventListener {
    String getEventRegistrationScript();
}

package app.event;

/**
 * Marker of every player event listener.
 */
public interface Event {
}

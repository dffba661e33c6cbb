/*
 * Keeps one emitter set and two listener groups together under final references; nothing here
 * reads or changes them, and null arguments are stored as given.
 */
package player.events2;

/**
 * Bundles the player's event emitters and listener groups together.
 */
public final class EventBundle {
  public final PlayerEventEmitters emitter;
  public final EventListeners primaryListeners;
  public final EventListeners secondaryListeners;

  public EventBundle(PlayerEventEmitters emitter,
                     EventListeners primaryListeners,
                     EventListeners secondaryListeners) {
    this.emitter = emitter;
    this.primaryListeners = primaryListeners;
    this.secondaryListeners = secondaryListeners;
  }
}

/*
 * Keys listeners by an enum constant that is also an EventType; adding and removing each return a
 * boolean.
 */
package app.events;

import app.event.Event;
import player.events.EventType;

/**
 * Registers listeners per event type.
 */
public interface ForgotPasswordStore<T extends Enum<T> & EventType> {
    boolean addListener(T type, Event listener);

    boolean removeListener(T type, Event listener);
}

/*
 * Contract shared by the event enums: a name string and its Event class.
 */
package player.events;

import app.event.Event;

public interface EventType {
  String getEventName();
  Class<? extends Event> getEventClass();
}

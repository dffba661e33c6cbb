/*
 * Metadata event types: META named "meta" with MetaEvent and METADATA_CUE_PARSED named
 * "metadataCueParsed" with its own class, each returned by the EventType getters.
 */
package player.events;

import app.event.Event;

import visitor.MetaEvent;
import visitor.MetadataCueParsedEvent;

public enum MetadataEventType implements EventType {
  META("meta", MetaEvent.class),
  METADATA_CUE_PARSED("metadataCueParsed", MetadataCueParsedEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  MetadataEventType(String eventName, Class<? extends Event> eventClass) {
    this.eventName = eventName;
    this.eventClass = eventClass;
  }
  @Override
  public final String getEventName() {
    return eventName;
  }
  @Override
  public final Class<? extends Event> getEventClass() {
    return eventClass;
  }
}

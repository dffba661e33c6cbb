/*
 * Quality event types for the levels list, a levels change and visual quality, each carrying a
 * camelCase name and an Event subclass that the EventType getters return.
 */
package player.events;

import app.event.Event;

import visitor.VisualQualityEvent;
import visitor.LevelsChangedEvent;
import visitor.LevelsEvent;

public enum QualityEventType implements EventType {
  /**
   * Order here sets ordinal() and values() order.
   */
  LEVELS("levels", LevelsEvent.class),
  LEVELS_CHANGED("levelsChanged", LevelsChangedEvent.class),
  VISUAL_QUALITY("visualQuality", VisualQualityEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  QualityEventType(String eventName, Class<? extends Event> eventClass) {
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

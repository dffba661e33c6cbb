/*
 * Lists the ad events the player can emit, from break start and end through requests, impressions,
 * clicks, time updates and errors, each paired with a camelCase name string and the Event subclass
 * that represents it. Through EventType, callers handle these the same way as the other event
 * enums, reading the name with getEventName and the class with getEventClass. Both values are
 * assigned only in the constructor.
 */
package player.events;

import app.event.Event;

import visitor.AdBreakStartEvent;
import visitor.AdBreakEndEvent;
import visitor.AdBreakIgnoredEvent;
import visitor.AdClickEvent;
import visitor.AdCompanionsEvent;
import visitor.AdCompleteEvent;
import visitor.AdErrorEvent;
import visitor.AdWarningEvent;
import visitor.AdImpressionEvent;
import visitor.AdMetaEvent;
import visitor.AdPauseEvent;
import visitor.AdPlayEvent;
import visitor.AdRequestEvent;
import visitor.AdScheduleEvent;
import visitor.AdSkippedEvent;
import visitor.AdStartedEvent;
import visitor.AdTimeEvent;
import visitor.BeforePlayEvent;
import visitor.BeforeCompleteEvent;
import visitor.AdViewableImpressionEvent;

/**
 * Distribution of Ad Interface Events emitted by the Player.
 */
public enum AdEventType implements EventType {
  /**
   * Declaration order sets ordinal() and the order values() returns; inserting a constant shifts
   * the ordinals of every constant after it.
   */
  AD_BREAK_START("adBreakStart", AdBreakStartEvent.class),
  AD_BREAK_END("adBreakEnd", AdBreakEndEvent.class),
  AD_BREAK_IGNORED("adBreakIgnored", AdBreakIgnoredEvent.class),
  AD_CLICK("adClick", AdClickEvent.class),
  AD_COMPANIONS("adCompanions", AdCompanionsEvent.class),
  AD_COMPLETE("adComplete", AdCompleteEvent.class),
  AD_ERROR("adError", AdErrorEvent.class),
  AD_WARNING("adWarning", AdWarningEvent.class),
  AD_IMPRESSION("adImpression", AdImpressionEvent.class),
  AD_META("adMeta", AdMetaEvent.class),
  AD_PAUSE("adPause", AdPauseEvent.class),
  AD_PLAY("adPlay", AdPlayEvent.class),
  AD_REQUEST("adRequest", AdRequestEvent.class),
  AD_SCHEDULE("adSchedule", AdScheduleEvent.class),
  AD_SKIPPED("adSkipped", AdSkippedEvent.class),
  AD_STARTED("adStarted", AdStartedEvent.class),
  AD_TIME("adTime", AdTimeEvent.class),
  BEFORE_PLAY("beforePlay", BeforePlayEvent.class),
  BEFORE_COMPLETE("beforeComplete", BeforeCompleteEvent.class),
  AD_VIEWABLE_IMPRESSION("adViewableImpression", AdViewableImpressionEvent.class);
  private String eventName;
  private Class<? extends Event> eventClass;
  /**
   * Runs once per constant when the enum is initialised; no other code writes these private
   * fields.
   */
  AdEventType(String eventName, Class<? extends Event> eventClass) {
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

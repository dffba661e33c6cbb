/*
 * Receives an event type with its JSON payload, and a separate ready notice.
 */
package engine;

public interface RelatedEventSink {
    void triggerEvent(String eventType, String eventJson);

    void notifyReady();
}

/*
 * Fires a named event with one to four string arguments and exposes the promise resolver that
 * pairs with the trigger.
 */
package player.bridge;

public interface EventTrigger {
    void trigger(String event_name, String arg);
    void trigger(String event_name, String arg1, String arg2);
    void trigger(String event_name, String arg1, String arg2, String arg3);
    void trigger(String event_name, String arg1, String arg2, String arg3, String arg4);
    PromiseResolver getResolver();
}

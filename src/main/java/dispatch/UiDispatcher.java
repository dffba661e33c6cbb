/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package dispatch;

public interface UiDispatcher {
}

/*
 * Enum of the four load states carried by LoadStateEvent.
 */
package app.event;

public enum LoadState {
    LOADING,
    COMPLETE,
    STALLED,
    ERROR
}

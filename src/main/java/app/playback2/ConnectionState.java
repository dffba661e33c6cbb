package app.playback2;

/**
 * Enum for connection status states.
 *
 */
public enum ConnectionState {
    /**
     * Values carry no payload; callers compare by identity only.
     */
    CONNECTING,
    CONNECTED,
    ERROR,
    DISCONNECTED,
}

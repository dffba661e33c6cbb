/*
 * Exposes a session's provider id, its analytics hook and whether it is still active.
 */
package l5;

public interface PlaybackSession {
    String getProviderId();

    SessionAnalytics getAnalytics();

    boolean isActive();
}

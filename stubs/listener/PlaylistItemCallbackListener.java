// Stands for JW Player's com.jwplayer.pub.api.events.listeners.PlaylistItemCallbackListener (not served).
package listener;

/**
 * Declares no methods, whereas JW Player's declares onBeforeNextPlaylistItem.
 */
public interface PlaylistItemCallbackListener {
}

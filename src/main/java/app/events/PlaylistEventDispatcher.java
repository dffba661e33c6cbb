/*
 * Delivers playlist events on the handler thread that EventDispatcher posts to: PLAYLIST goes to
 * onPlaylist, PLAYLIST_ITEM to onPlaylistItem and PLAYLIST_COMPLETE to onPlaylistComplete. Each
 * case casts the event and each listener to the pair of types it expects.
 */
package app.events;

import android.os.Handler;

import app.event.FirstFrameEvent;
import app.event.PlayerEvent;
import app.event.PlaylistEvent;
import app.event.PlaylistItemEvent;

import visitor.PlaylistChangeListener;
import visitor.PlaylistCompleteEvent;

import player.events.PlaylistEventType;

import java.util.Set;

public final class PlaylistEventDispatcher extends EventDispatcher<PlaylistEventType> {

    @Override
    final void notifyListeners(PlaylistEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case PLAYLIST:
                PlaylistEvent playlistEvent = (PlaylistEvent) event;
                for (Object listener : set) {
                    ((PlaylistChangeListener) listener).onPlaylist(playlistEvent);
                }
                break;
            case PLAYLIST_ITEM:
                PlaylistItemEvent playlistItemEvent = (PlaylistItemEvent) event;
                // The package is written out because the imported PlaylistItemEvent is the
                // app.event payload class, while listeners implement visitor.PlaylistItemEvent.
                for (Object listener : set) {
                    ((visitor.PlaylistItemEvent) listener).onPlaylistItem(playlistItemEvent);
                }
                break;
            case PLAYLIST_COMPLETE:
                // The completion payload is cast to app.event.FirstFrameEvent, so the sender must
                // pass that class for this type.
                FirstFrameEvent playlistCompleteEvent = (FirstFrameEvent) event;
                for (Object listener : set) {
                    ((PlaylistCompleteEvent) listener).onPlaylistComplete(playlistCompleteEvent);
                }
                break;
        }

    }

    public PlaylistEventDispatcher(Handler handler) {
        super(handler);
    }

}

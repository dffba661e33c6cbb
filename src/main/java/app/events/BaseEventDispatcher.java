/*
 * Base for dispatchers that also hold a playlist dispatcher, a media dispatcher and the list of
 * types delivered during ads. The final notifyListeners hands every call to deliverToListeners,
 * which subclasses implement.
 */
package app.events;

import android.os.Handler;

import app.event.Event;
import app.event.PlayerEvent;

import player.events.EventType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Dispatcher for media events; the given types are the ones also sent while an ad plays.
 */
public abstract class BaseEventDispatcher<T extends Enum<T> & EventType> extends EventDispatcher<T> {
    private final PlaylistEventDispatcher playlistEventDispatcher;
    private final MediaDispatcher mediaDispatcher;
    private final List<T> duringAds;

    public BaseEventDispatcher(Handler handler, PlaylistEventDispatcher playlistEventDispatcher, MediaDispatcher mediaDispatcher, T[] duringAds) {
        super(handler);
        this.playlistEventDispatcher = playlistEventDispatcher;
        this.mediaDispatcher = mediaDispatcher;
        // Arrays.asList gives a fixed-size list backed by the caller's array, so later writes to
        // that array show through here.
        this.duringAds = Arrays.asList(duringAds);
    }

    @Override
    final void notifyListeners(T type, Set<Event> listeners, PlayerEvent event) {
        deliverToListeners(type, listeners, event);
    }

    abstract void deliverToListeners(T type, Set set, PlayerEvent event);
}

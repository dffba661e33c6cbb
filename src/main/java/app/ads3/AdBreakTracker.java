/*
 * Holds a list of AdBreak values that is cleared each time the playlist dispatcher reports a new
 * playlist item. The constructor subscribes the tracker to the lifecycle destroy event and to
 * playlist item events, and onDestroy then detaches it from the playlist dispatcher.
 */
package app.ads3;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.pub.api.media.ads.AdBreak;

import app.event.PlaylistItemEvent;


import app.events.PlaylistEventDispatcher;

import player.events.PlaylistEventType;

import java.util.ArrayList;
import java.util.List;

import com.jwplayer.lifecycle.LifecycleEvent;
import com.jwplayer.lifecycle.OnDestroyObserver;

public final class AdBreakTracker implements OnDestroyObserver, visitor.PlaylistItemEvent {
    private PlaylistEventDispatcher eventBus;
    private List<AdBreak> adBreaks = new ArrayList<>();

    public AdBreakTracker(LifecycleEventDispatcher lifecycleEventDispatcher, PlaylistEventDispatcher playlistEventDispatcher) {
        // The playlist dispatcher is kept so that onDestroy can unsubscribe from the same instance
        // it registered with.
        this.eventBus = playlistEventDispatcher;
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        this.adBreaks.clear();
    }

    @Override
    public final void onDestroy() {
        this.eventBus.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }
}

/*
 * Maps metadata event types to listener callbacks: META events become onMeta calls and
 * METADATA_CUE_PARSED events become onMetadataCueParsed calls. It overrides the deliverToListeners
 * hook of BaseEventDispatcher, whose constructor also takes the playlist and media dispatchers.
 */
package app.events;

import android.os.Handler;

import app.event.AdEvent;
import app.event.MetadataEvent;
import app.event.PlayerEvent;

import visitor.MetaEvent;
import visitor.MetadataCueParsedEvent;

import player.events.MetadataEventType;

import java.util.Set;

public final class MetadataEventDispatcher extends BaseEventDispatcher<MetadataEventType> {

    @Override
    final void deliverToListeners(MetadataEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case META:
                MetadataEvent metadata = (MetadataEvent) event;
                for (Object listener : set) {
                    ((MetaEvent) listener).onMeta(metadata);
                }
                break;
            case METADATA_CUE_PARSED:
                // Cue events are cast to AdEvent, so any other class fails here before a listener
                // is called.
                AdEvent cue = (AdEvent) event;
                for (Object listener : set) {
                    ((MetadataCueParsedEvent) listener).onMetadataCueParsed(cue);
                }
                break;
        }
    }

    public MetadataEventDispatcher(Handler handler, PlaylistEventDispatcher playlistEventDispatcher, MediaDispatcher mediaDispatcher) {
        // Passes an empty type array, whereas PlaybackEventDispatcher passes ERROR and WARNING.
        super(handler, playlistEventDispatcher, mediaDispatcher, new MetadataEventType[0]);
    }

}

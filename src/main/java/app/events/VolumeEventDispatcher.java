/*
 * Delivers volume events on the handler thread that EventDispatcher posts to: MUTE goes to onMute
 * with a SeekableEvent, and VOLUME goes to onVolume with an IndexEvent.
 */
package app.events;

import android.os.Handler;

import app.event.IndexEvent;
import app.event.PlayerEvent;
import app.event.SeekableEvent;

import visitor.MuteEvent;
import visitor.VolumeEvent;

import player.events.VolumeEventType;

import java.util.Set;

public final class VolumeEventDispatcher extends EventDispatcher<VolumeEventType> {

    @Override
    final void notifyListeners(VolumeEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case MUTE:
                // A MUTE event of any other class throws ClassCastException here, before any
                // listener is called.
                SeekableEvent muteEvent = (SeekableEvent) event;
                for (Object listener : set) {
                    ((MuteEvent) listener).onMute(muteEvent);
                }
                break;
            case VOLUME:
                IndexEvent volumeEvent = (IndexEvent) event;
                for (Object listener : set) {
                    ((VolumeEvent) listener).onVolume(volumeEvent);
                }
                break;
        }
    }

    public VolumeEventDispatcher(Handler handler) {
        super(handler);
    }

}

/*
 * Routes the two audio event types to their listeners, casting the event and each listener to the
 * pair that the type needs. Any other type does nothing.
 */
package app.events;

import android.os.Handler;

import app.event.LevelEvent;
import visitor.AudioTrackChangedEvent;
import visitor.AudioTracksEvent;
import app.event.PlayerEvent;

import player.events.AudioEventType;

import java.util.Set;

public final class AudioEventDispatcher extends EventDispatcher<AudioEventType> {

    @Override
    final void notifyListeners(AudioEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case AUDIO_TRACKS:
                // Written fully qualified because the imported listener type,
                // visitor.AudioTracksEvent, has the same simple name.
                app.event.AudioTracksEvent audioTracksEvent = (app.event.AudioTracksEvent) event;
                for (Object listener : set) {
                    ((AudioTracksEvent) listener).onAudioTracks(audioTracksEvent);
                }
                break;
            case AUDIO_TRACK_CHANGED:
                // AUDIO_TRACK_CHANGED must carry a LevelEvent; any other class throws before a
                // listener runs.
                LevelEvent levelEvent = (LevelEvent) event;
                for (Object listener : set) {
                    ((AudioTrackChangedEvent) listener).onAudioTrackChanged(levelEvent);
                }
                break;
        }
    }

    public AudioEventDispatcher(Handler handler) {
        super(handler);
    }
}

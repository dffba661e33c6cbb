/*
 * A listener event type whose only callback receives the SourceSetup event.
 */
package playback;

import app.event.Event;

/**
 * Told when the player has been set up.
 */
public interface PlaybackListener extends Event {
    void onSetup(SourceSetup setup);
}

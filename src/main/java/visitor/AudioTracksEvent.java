/*
 * Parameter type is fully qualified because this interface shares its simple name.
 */
package visitor;

import app.event.Event;

public interface AudioTracksEvent extends Event {
    void onAudioTracks(app.event.AudioTracksEvent event);
}

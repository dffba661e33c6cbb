/*
 * Callback interface notified with the new Track when the track changes.
 */
package player.listeners;

import exo.Track;

public interface TrackListener {
    void onTrackChanged(Track track);
}

/*
 * Event carrying a list of Track objects in a private field that is not final and has no getter.
 */
package app.event;

import java.util.List;

import player.ErrorType;
import track.Track;

public class TrackListEvent extends PlayerEvent {
    private List<Track> tracks;
    public TrackListEvent(ErrorType player, List<Track> tracks)
    {
        super(player);
        this.tracks = tracks;
    }

}

/*
 * Reports the available audio tracks and the position of the selected one; both are stored as
 * given and returned through getters.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.audio.AudioTrack;

import java.util.List;

import player.ErrorType;

public class AudioTracksEvent extends PlayerEvent {

    /**
     * Index into tracks; the constructor does not check that it lies within the list.
     */
    private final int selectedIndex;
    private final List<AudioTrack> tracks;

    public AudioTracksEvent( @NonNull ErrorType error, @NonNull List<AudioTrack> tracks, int selectedIndex ) {
        super( error );
        this.tracks = tracks;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    public List<AudioTrack> getTracks() {
        return tracks;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

}

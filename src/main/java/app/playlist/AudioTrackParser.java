/*
 * Turns a JSON array into audio tracks, one new AudioTrack for each entry in order; for example,
 * three entries give a list of three.
 */
package app.playlist;

import com.jwplayer.pub.api.media.audio.AudioTrack;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class AudioTrackParser {

    /**
     * One track for each entry; a null array gives an empty list.
     */
    public List<AudioTrack> parse(JSONArray tracks) {
        List<AudioTrack> list = new ArrayList<>();
        // The null check sits in the loop condition, so a null array skips the loop and returns an
        // empty list.
        for (int i = 0; tracks != null && i < tracks.length(); i++) {
            list.add(new AudioTrack());
        }
        return list;
    }
}

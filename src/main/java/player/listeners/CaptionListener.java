/*
 * Callback interface that receives the current non-null list of text cues.
 */
package player.listeners;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface CaptionListener {
    void onCues(@NonNull List<Cue> cue);
}

/*
 * Immutable event carrying a list of player Caption objects and the index of the selected one,
 * both readable through getters.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.captions.Caption;

import java.util.List;

import player.ErrorType;

public class CaptionsListEvent extends PlayerEvent {
    private final List<Caption> captions;

    /**
     * Not checked against the list size, so code calling captions.get(selectedIndex) must handle
     * an index outside the list itself.
     */
    private final int selectedIndex;

    public CaptionsListEvent(@NonNull ErrorType player,
                             @NonNull List<Caption> captions,
                             int selectedIndex)
    {
        super(player);
        this.captions = captions;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    public List<Caption> getCaptions() {
        return captions;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}

/*
 * Lists the available quality levels with the position of the selected one; the list reference is
 * kept and returned as passed in.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.List;

import player.ErrorType;

public class QualityLevelsEvent extends PlayerEvent {

    /**
     * Index into levels, not checked against the list size.
     */
    private final int selectedIndex;
    private final List<QualityLevel> levels;

    public QualityLevelsEvent( @NonNull ErrorType error, @NonNull List<QualityLevel> levels, int selectedIndex ) {
        super( error );
        this.levels = levels;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @NonNull
    public List<QualityLevel> getLevels() {
        return levels;
    }

}

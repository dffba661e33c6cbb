/*
 * Immutable event carrying a caption text string and an int index, both set once and exposed
 * through getters.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class CaptionTextEvent extends PlayerEvent {

    private final String text;
    /**
     * The index is stored exactly as given, with no range check, so negative values pass through.
     */
    private final int index;

    public CaptionTextEvent(
        @NonNull ErrorType player,
        @NonNull String text,
        int index
    )
    {
        super(player);
        this.text = text;
        this.index = index;
    }

    @NonNull
    public int getIndex() {
        return index;
    }
    @NonNull
    public String getText() {
        return text;
    }
}

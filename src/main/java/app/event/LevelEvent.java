/*
 * Carries one integer level with the error value, stored without range checks.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class LevelEvent extends PlayerEvent {

    private final int level;

    public LevelEvent(@NonNull ErrorType error, int level ) {
        super( error );
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

}

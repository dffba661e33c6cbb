/*
 * Immutable event describing a setup error with a non-null message, an optional Exception and an
 * int code; only message and code have getters.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.ErrorType;

public class SetupErrorEvent extends PlayerEvent {
    /**
     * The code is stored as given, and no set of valid values is checked here.
     */
    private final int code;

    @NonNull
    private final String message;

    @Nullable
    private final Exception error;

    public SetupErrorEvent(
        @NonNull ErrorType player,
        @NonNull String message,
        @Nullable Exception error,
        int code)

    {
        super(player);
        this.message = message;
        this.error = error;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}

/*
 * Holds a name and value string pair and an integer width and height, all stored without checks;
 * no getters expose them here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class DimensionEvent extends PlayerEvent {

    private final String name;
    private final String value;

    private final int width;
    private final int height;

    public DimensionEvent(@NonNull ErrorType error, @NonNull String name, @NonNull String value, int width, int height ) {
        super( error );
        this.name = name;
        this.value = value;
        this.width = width;
        this.height = height;
    }

}

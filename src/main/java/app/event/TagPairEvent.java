/*
 * Holds a non-null name and value string pair with the error value; no getters expose them here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class TagPairEvent extends PlayerEvent {


    private final String name;
    private final String value;

    public TagPairEvent(@NonNull ErrorType error, @NonNull String name, @NonNull String value ) {
        super( error );
        this.name = name;
        this.value = value;
    }

}

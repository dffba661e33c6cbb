/*
 * Event pairing an error value with one metadata cue, held in a final field set once.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import cue.MetadataCue;

public class AdEvent extends PlayerEvent {

    private final MetadataCue ad;

    public AdEvent( @NonNull ErrorType error, @NonNull MetadataCue ad ) {
        super( error );
        this.ad = ad;
    }

}

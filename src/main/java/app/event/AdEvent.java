package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import app.media.Cue2;

/**
 * The ad cue is stored with no getter.
 */
public class AdEvent extends PlayerEvent {

    private final Cue2 ad;

    public AdEvent( @NonNull ErrorType error, @NonNull Cue2 ad ) {
        super( error );
        this.ad = ad;
    }

}

/*
 * Reports a chosen QualityLevel together with a Mode and a Source value, all three stored as given
 * and returned by getters. The class is final, so it cannot be subclassed.
 */
package app.event;

import androidx.annotation.NonNull;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import player.ErrorType;

public final class QualityChangeEvent extends PlayerEvent {

    public enum Source {
        INITIAL,
        AUTO,
        API,
        UNKNOWN
    }

    /**
     * Mode and Source each have an AUTO constant, but they are separate enums, so their values
     * never compare equal.
     */
    public enum Mode {
        AUTO,
        MANUAL,
    }

    private final Mode mode;
    private final Source source;
    private final QualityLevel quality;

    public QualityChangeEvent( @NonNull ErrorType error, @NonNull Mode mode, @NonNull Source source, @NonNull QualityLevel quality ) {
        super( error );
        this.mode = mode;
        this.source = source;
        this.quality = quality;
    }

    @NonNull
    public Mode getMode() {
        return mode;
    }

    @NonNull
    public QualityLevel getQuality() {
        return quality;
    }

    @NonNull
    public Source getSource() {
        return source;
    }

}

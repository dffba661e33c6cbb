/*
 * Immutable event holding an optional string id, source and target PlayerState values, a name, a
 * TrackDescriptor and a PlayTrigger, all assigned once in the constructor.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.ErrorType;
import player.bridge.PlayerState;

public class PlaylistConfigEvent extends PlayerEvent {

    /**
     * id is the only field marked nullable; the TrackDescriptor parameter has no annotation, so
     * null is not ruled out there either.
     */
    private final String id;
    private final PlayerState source;
    private final PlayerState target;
    private final String name;
    private final TrackDescriptor track;
    private final PlayTrigger trigger;

    /**
     * Source and target are both PlayerState, so swapping them compiles silently; only target is
     * exposed.
     */
    public PlaylistConfigEvent(
            @NonNull ErrorType player,
            @Nullable String id,
            @NonNull PlayerState source,
            @NonNull PlayerState target,
            @NonNull String name,
            TrackDescriptor track,
            @NonNull PlayTrigger trigger)
    {
        super(player);
        this.id = id;
        this.source = source;
        this.target = target;
        this.name = name;
        this.track = track;
        this.trigger = trigger;
    }

    @NonNull
    public PlayerState getTarget() {
        return target;
    }
}

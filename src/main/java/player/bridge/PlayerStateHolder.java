/*
 * The session is swapped atomically through an AtomicReference. playerModel is a plain field with
 * no such guarantee.
 */
package player.bridge;

import java.util.concurrent.atomic.AtomicReference;

import l5.PlaybackSession;

public final class PlayerStateHolder {
    public final AtomicReference<PlaybackSession> playbackSession = new AtomicReference<>();
    public PlayerStateMachine playerModel;
}

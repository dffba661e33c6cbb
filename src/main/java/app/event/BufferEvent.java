/*
 * Immutable event carrying one buffer value as a double, stored unchanged and returned by
 * getBuffer.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class BufferEvent extends PlayerEvent {
    private final double buffer;

    public BufferEvent(
        @NonNull ErrorType player, double buffer) {
        super(player);
        this.buffer = buffer;
    }

    public double getBuffer() {
        return buffer;
    }
}

/*
 * Lists the player's playback states; toString gives the lowercase constant name.
 */
package player.bridge;

import androidx.annotation.NonNull;

import java.util.Locale;

public enum PlayerState {
    PLAYING,
    PAUSED,
    LOADING,
    BUFFERING,
    READY,
    COMPLETE,
    IDLE,
    ERROR,
    UNSET;

    @NonNull
    @Override
    public final String toString() {
        // Locale.US keeps lowercasing independent of the device locale, so BUFFERING becomes
        // "buffering" on every device.
        return super.toString().toLowerCase(Locale.US);
    }
}

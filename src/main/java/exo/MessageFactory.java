/*
 * Schedules an ExoPlayer message at positionMs that hands the metadata to onReached on the main
 * thread, then sends the message and returns it. player must be set before the first call.
 */
package exo;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlayerMessage;

import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

public class MessageFactory {
    public ExoPlayer player;

    public PlayerMessage createMessage(int positionMs, ExternalMetadata metadata, Consumer<ExternalMetadata> onReached) {
        return player.createMessage((type, payload) -> onReached.accept(metadata))
                .setPosition(positionMs).setHandler(new Handler(Looper.getMainLooper())).setPayload(metadata).send();
    }
}

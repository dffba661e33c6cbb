/*
 * Callback that receives each new non-null channel id on a worker thread.
 */
package app.push2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface ChannelIdListener {
    @WorkerThread
    void onChannelIdUpdated(@NonNull String channelId);
}

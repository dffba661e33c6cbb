/*
 * Worker-thread callback that gets each push message together with a longPress flag.
 */
package app.push2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.urbanairship.push.PushMessage;

public interface PushMessageListener {
    @WorkerThread
    void onPushMessage(@NonNull PushMessage message, boolean longPress);
}

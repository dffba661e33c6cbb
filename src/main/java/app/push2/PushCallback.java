/*
 * Single callback for a received push whose notification info may be null, unlike
 * NotificationListener.
 */
package app.push2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.push.e_2;
import com.urbanairship.push.f_2;

public interface PushCallback {
    void onPushReceived(@NonNull f_2 pushMessage, @Nullable e_2 notificationInfo);
}

/*
 * Push lifecycle callbacks for receipt, background receipt, open, dismissal and a display
 * decision. Only background receipt runs on a worker thread; the others are annotated for the main
 * thread.
 */
package app.push2;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.urbanairship.push.e_2;
import com.urbanairship.push.f_2;

public interface NotificationListener {
    @MainThread
    void onPushReceived(@NonNull f_2 message, @NonNull e_2 notificationInfo);

    @WorkerThread
    void onBackgroundPushReceived(@NonNull f_2 message);

    @MainThread
    boolean onNotificationOpened(@NonNull f_2 message, @NonNull e_2 notificationInfo);

    @MainThread
    void onNotificationDismissed(@NonNull f_2 message);

    @MainThread
    boolean shouldDisplayNotification(@NonNull f_2 message);
}

// Stands for Airship's com.urbanairship.push.NotificationListener (not served here) under its minified name hh.b.
package hh;

import com.urbanairship.push.NotificationActionButtonInfo;
import com.urbanairship.push.NotificationInfo;

public interface b {
    /** onNotificationOpened */
    boolean d(NotificationInfo notificationInfo);

    /** onNotificationBackgroundAction */
    void a(NotificationInfo notificationInfo, NotificationActionButtonInfo buttonInfo);

    /** onNotificationForegroundAction */
    boolean b(NotificationInfo notificationInfo, NotificationActionButtonInfo buttonInfo);

    /** onNotificationPosted */
    void c(NotificationInfo notificationInfo);

    /** onNotificationDismissed */
    void e(NotificationInfo notificationInfo);
}

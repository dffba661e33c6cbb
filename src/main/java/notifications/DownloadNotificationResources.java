/*
 * Supplies fixed values for download notifications: platform drawables for the completed and
 * failed states, and one shared notification id.
 */
package notifications;

import android.app.PendingIntent;

public final class DownloadNotificationResources {
    public static int getCompletedIcon() {
        return android.R.drawable.stat_sys_download_done;
    }

    public static int getFailedIcon() {
        return android.R.drawable.stat_notify_error;
    }

    public static PendingIntent getContentIntent() {
        return null;
    }

    public static int getNotificationId() {
        return 1;
    }
}

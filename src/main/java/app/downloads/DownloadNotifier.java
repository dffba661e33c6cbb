/*
 * Posts a system notification when an ExoPlayer download finishes or fails. The constructor
 * registers this object with the DownloadManager, so callbacks start as soon as it is built. Each
 * relevant change builds a completed or failed notification through DownloadNotificationHelper and
 * posts it with NotificationUtil.
 */
package app.downloads;

import android.app.Notification;
import android.content.Context;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.NotificationUtil;

import notifications.DownloadNotificationResources;

public final class DownloadNotifier implements DownloadManager.Listener {
   public final Context appContext;
   public final DownloadNotificationHelper notificationHelper;
   public final DownloadManager downloadManager;

   public DownloadNotifier(Context context, DownloadNotificationHelper notificationHelper, DownloadManager downloadManager) {
      // Keeps the application context, so a listener held by the manager doesn't pin a
      // shorter-lived context.
      this.appContext = context.getApplicationContext();
      this.notificationHelper = notificationHelper;
      this.downloadManager = downloadManager;
      downloadManager.addListener(this);
   }

   @Override
   public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
      int state = download.state;
      Notification notification;
      // 3: completed, 4: failed; other states post no notification
      if (state == 3) {
         notification = this.notificationHelper.buildDownloadCompletedNotification(this.appContext, DownloadNotificationResources.getCompletedIcon(), DownloadNotificationResources.getContentIntent(), null);
      } else {
         if (state != 4) {
            return;
         }

         notification = this.notificationHelper.buildDownloadFailedNotification(this.appContext, DownloadNotificationResources.getFailedIcon(), DownloadNotificationResources.getContentIntent(), null);
      }

      // Both outcomes use the same notification id, so a later download's notification replaces
      // the earlier one rather than stacking.
      NotificationUtil.setNotification(this.appContext, DownloadNotificationResources.getNotificationId(), notification);
   }
}

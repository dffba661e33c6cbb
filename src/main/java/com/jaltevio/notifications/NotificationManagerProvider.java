package com.jaltevio.notifications;

import android.content.Context;

import app.analytics3.TopicRepository;
import app.settings.AppSettings;
import app.settings.SyncController;
import zi.a_2;

/**
 * Factory method that builds the SyncController from the notifications module.
 */
public final class NotificationManagerProvider implements a_2 {
  public static SyncController provideNotificationManager(NotificationsModule notificationsModule,
      Context context, AppSettings airshipRepository, TopicRepository topicRepository) {
    // The module's result passes through xh.b.c before it is returned.
    return xh.b.c(notificationsModule.createNotificationsAccessor(context, airshipRepository, topicRepository));
  }
}

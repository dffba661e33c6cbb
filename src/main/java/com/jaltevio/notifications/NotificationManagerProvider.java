/*
 * Supplies a SyncController by passing a Context, an AppSettings and a TopicRepository from three
 * providers to NotificationsModule.createNotificationsAccessor. The instance method get reads all
 * three values on every call and delegates to the static method, which throws instead of returning
 * null; create only wraps the constructor arguments.
 */
package com.jaltevio.notifications;

import android.content.Context;

import app.analytics3.TopicRepository;
import app.settings.AppSettings;
import app.settings.SyncController;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationManagerProvider implements Factory {
  private final NotificationsModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AppSettings> airshipRepositoryProvider;
  private final Provider<TopicRepository> topicRepositoryProvider;

  public NotificationManagerProvider(NotificationsModule module, Provider<Context> contextProvider,
      Provider<AppSettings> airshipRepositoryProvider,
      Provider<TopicRepository> topicRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.airshipRepositoryProvider = airshipRepositoryProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
  }

  @Override
  public SyncController get() {
    // Providers are read in the order context, AppSettings, topic repository, and again on each
    // call, since nothing here keeps the result.
    return provideNotificationManager(module, contextProvider.get(),
        airshipRepositoryProvider.get(), topicRepositoryProvider.get());
  }

  public static NotificationManagerProvider create(NotificationsModule module,
      Provider<Context> contextProvider, Provider<AppSettings> airshipRepositoryProvider,
      Provider<TopicRepository> topicRepositoryProvider) {
    return new NotificationManagerProvider(module, contextProvider, airshipRepositoryProvider,
        topicRepositoryProvider);
  }

  /**
   * AppSettings is the same type AirshipConfigProvider.get returns; the Preconditions check throws
   * a NullPointerException if the module hands back null.
   */
  public static SyncController provideNotificationManager(NotificationsModule notificationsModule,
      Context context, AppSettings airshipRepository, TopicRepository topicRepository) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(notificationsModule.createNotificationsAccessor(context, airshipRepository, topicRepository));
  }
}

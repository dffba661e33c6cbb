/*
 * Static setters, one per dependency, that write straight into package-visible fields of a
 * UAirshipDeepLinkActivity. Each is a plain assignment with no null check, so a later call
 * replaces the earlier value. Because they touch the fields directly, renaming any of those fields
 * or making it private on the activity breaks this class.
 */
package com.jaltevio.notifications;

import app.config.FlavorConfig;
import app.config.StyleConfig;
import app.settings.AppSettings;
import analytics.contract.ArticleEventTracker;
import intents.ExternalLauncher;

public final class DeepLinkActivityFieldSetter {
  public static void setAirshipFlavorConfigurable(UAirshipDeepLinkActivity activity, StyleConfig airshipFlavorConfigurable) {
    activity.airshipFlavorConfigurable = airshipFlavorConfigurable;
  }

  public static void setAirshipRepository(UAirshipDeepLinkActivity activity, AppSettings airshipRepository) {
    activity.airshipRepository = airshipRepository;
  }

  public static void setArticleAnalyticsRepository(UAirshipDeepLinkActivity activity, ArticleEventTracker articleAnalyticsRepository) {
    activity.articleAnalyticsRepository = articleAnalyticsRepository;
  }

  public static void setFlavorConfigurable(UAirshipDeepLinkActivity activity, FlavorConfig flavorConfigurable) {
    activity.flavorConfigurable = flavorConfigurable;
  }

  public static void setLinkDispatcherNavigatable(UAirshipDeepLinkActivity activity, ExternalLauncher linkDispatcherNavigatable) {
    activity.linkDispatcherNavigatable = linkDispatcherNavigatable;
  }
}

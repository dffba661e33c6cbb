/*
 * Static setters that each assign one dependency straight into a package-visible field of a
 * WelveRixFragment, with no null check, so a later call replaces an earlier value. Field names and
 * parameter types do not always match: loginRepository receives a SessionManager2,
 * welveRixRepository a ResultLoader and remoteConfig a FeatureConfig.
 */
package com.jaltevio.welverix.ui;

import app.config.FlavorConfig;
import app.config.feature.FeatureConfig;
import app.analytics3.ResultLoader;
import app.feed.image.ImageRatioResolver;
import subscription.SubscriptionRepository;
import app.time.TimestampFormatter;
import auth.SessionManager2;

/**
 * Renaming a field on WelveRixFragment or narrowing its visibility breaks the matching setter,
 * since each one writes the field directly.
 */
public final class WelveRixFragmentFieldSetter {
  public static void setFlavorConfig(WelveRixFragment fragment, FlavorConfig flavorConfig) {
    fragment.flavorConfig = flavorConfig;
  }

  public static void setImageRatioResolver(WelveRixFragment fragment, ImageRatioResolver imageRatioResolver) {
    fragment.imageRatioResolver = imageRatioResolver;
  }

  public static void setLoginRepository(WelveRixFragment fragment, SessionManager2 loginRepository) {
    fragment.loginRepository = loginRepository;
  }

  public static void setWelveRixRepository(WelveRixFragment fragment, ResultLoader welveRixRepository) {
    fragment.welveRixRepository = welveRixRepository;
  }

  public static void setRemoteConfig(WelveRixFragment fragment, FeatureConfig remoteConfig) {
    fragment.remoteConfig = remoteConfig;
  }

  public static void setSubscriptionRepository(WelveRixFragment fragment, SubscriptionRepository subscriptionRepository) {
    fragment.subscriptionRepository = subscriptionRepository;
  }

  public static void setTimeFormatter(WelveRixFragment fragment, TimestampFormatter timeFormatter) {
    fragment.timeFormatter = timeFormatter;
  }
}

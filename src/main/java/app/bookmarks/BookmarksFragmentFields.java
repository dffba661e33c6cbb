/*
 * Static setters that each write one dependency into a BookmarksFragment field, which the
 * component calls when it fills the fragment. Each call overwrites the field, so calling a setter
 * twice keeps the last value.
 */
package app.bookmarks;

import app.config.FlavorConfig;
import app.config.feature.FeatureConfig;
import app.feed.image.ImageRatioResolver;
import app.time.TimestampFormatter;
import auth.SessionManager2;
import subscription.SubscriptionRepository;

/**
 * Setters that assign each dependency straight into BookmarksFragment's fields.
 */
public final class BookmarksFragmentFields {

  /**
   * No null check is made, so a null argument is stored as given and only fails where the fragment
   * later uses the field.
   */
  public static void injectBookmarksFeature(BookmarksFragment instance, BookmarksFeature bookmarksFeature) {
    instance.bookmarksFeature = bookmarksFeature;
  }

  public static void injectRemoteConfig(BookmarksFragment instance, FeatureConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectFlavorConfig(BookmarksFragment instance, FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }

  public static void injectImageRatioResolver(BookmarksFragment instance, ImageRatioResolver imageRatioResolver) {
    instance.imageRatioResolver = imageRatioResolver;
  }

  public static void injectTimeFormatter(BookmarksFragment instance, TimestampFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  /**
   * The SessionManager2 argument is stored in the field named loginRepository.
   */
  public static void injectLoginRepository(BookmarksFragment instance, SessionManager2 loginRepository) {
    instance.loginRepository = loginRepository;
  }

  public static void injectSubscriptionRepository(BookmarksFragment instance, SubscriptionRepository subscriptionRepository) {
    instance.subscriptionRepository = subscriptionRepository;
  }
}

/*
 * Static helpers that each write one dependency into a field of a TopicFragment. Each assigns
 * directly, with no null check and no guard against repeats, so a later call replaces the earlier
 * value. The fields must be reachable from this package.
 */
package app.topic;

import app.config.FlavorConfig;
import app.config.feature.FeatureConfig;
import app.time.TimestampFormatter;
import app.util4.FeatureGate;
import auth.SessionManager2;
import app.feed.image.ImageRatioResolver;
import subscription.SubscriptionRepository;

public final class FragmentInjectors {

  /**
   * Each setter must run before the fragment reads its field. Until then the field keeps its
   * default, which is null for these reference types.
   */
  public static void injectRemoteConfig(TopicFragment instance, FeatureConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectSubscriptionRepository(TopicFragment instance, SubscriptionRepository subscriptionRepository) {
    instance.subscriptionRepository = subscriptionRepository;
  }

  /**
   * Stores a factory, not a built view model.
   */
  public static void injectTopicViewModelFactory(TopicFragment instance,
      TopicViewModelAssistedFactory topicViewModelFactory) {
    instance.topicViewModelFactory = topicViewModelFactory;
  }

  public static void injectNetworkChecker(TopicFragment instance, FeatureGate networkChecker) {
    instance.networkChecker = networkChecker;
  }

  public static void injectTimeFormatter(TopicFragment instance, TimestampFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectImageRatioResolver(TopicFragment instance, ImageRatioResolver imageRatioResolver) {
    instance.imageRatioResolver = imageRatioResolver;
  }

  public static void injectFlavorConfig(TopicFragment instance, FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }

  public static void injectLoginRepository(TopicFragment instance, SessionManager2 loginRepository) {
    instance.loginRepository = loginRepository;
  }
}

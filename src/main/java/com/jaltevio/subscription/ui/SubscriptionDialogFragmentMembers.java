/*
 * Static setters, each writing one injected field of a SubscriptionDialogFragment directly, so
 * those fields must be visible in this package. No argument is checked for null, and a repeat call
 * simply overwrites the field.
 */
package com.jaltevio.subscription.ui;

import analytics.contract.ShareTracker;
import app.config.feature.FeatureConfig;
import app.config.FlavorConfig;

public final class SubscriptionDialogFragmentMembers {
  public static void injectShareTracker(SubscriptionDialogFragment instance, ShareTracker shareTracker) {
    instance.shareTracker = shareTracker;
  }

  public static void injectFlavorConfig(SubscriptionDialogFragment instance, FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }

  public static void injectFeatureConfig(SubscriptionDialogFragment instance, FeatureConfig featureConfig) {
    instance.featureConfig = featureConfig;
  }
}

/*
 * Writes the feature gate straight into the fragment's package-visible field, without a null
 * check.
 */
package com.jaltevio.topic.ui.pager;

import app.util4.FeatureGate;

public final class TopicsPagerFragmentMembers {
  public static void injectFeatureGate(TopicsPagerFragment instance, FeatureGate featureGate) {
    instance.featureGate = featureGate;
  }
}

/*
 * Returns the fully qualified SubscriptionViewModel class name as a constant, which
 * SubscriptionViewModelKey uses as its key.
 */
package com.jaltevio.subscription.ui;

public final class SubscriptionViewModelNames {
  public static String subscriptionViewModelClassName() {
    return "com.jaltevio.subscription.ui.SubscriptionViewModel";
  }
}

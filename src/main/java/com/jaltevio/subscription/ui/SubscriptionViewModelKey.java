package com.jaltevio.subscription.ui;

public final class SubscriptionViewModelKey implements zi.a_2 {
  /**
   * Key derived from the class name string, so renaming the class changes it.
   */
  public static String viewModelKey() {
    return xh.b.c(SubscriptionViewModelNames.subscriptionViewModelClassName());
  }
}

/*
 * viewModelKey() returns the name from SubscriptionViewModelNames, failing if it is null. get() on
 * an instance from create() returns the same string.
 */
package com.jaltevio.subscription.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionViewModelKey implements Factory {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static SubscriptionViewModelKey create() {
    return new SubscriptionViewModelKey();
  }

  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(SubscriptionViewModelNames.subscriptionViewModelClassName());
  }
}

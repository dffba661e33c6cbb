package com.jaltevio.welverix.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelveRixViewModelKey implements Factory {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static WelveRixViewModelKey create() {
    return new WelveRixViewModelKey();
  }

  /**
   * The name passes through Preconditions.checkNotNullFromProvides before it is returned as the key.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(WelveRixViewModelName.viewModelClassName());
  }
}

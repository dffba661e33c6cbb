package com.jaltevio.welverix.ui;

public final class WelveRixViewModelKey implements zi.a_2 {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static WelveRixViewModelKey create() {
    return new WelveRixViewModelKey();
  }

  /**
   * The name passes through xh.b.c before it is returned as the key.
   */
  public static String viewModelKey() {
    return xh.b.c(WelveRixViewModelName.viewModelClassName());
  }
}

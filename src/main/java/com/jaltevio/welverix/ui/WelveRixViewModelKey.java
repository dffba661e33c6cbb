package com.jaltevio.welverix.ui;

public final class WelveRixViewModelKey implements zi.a_2 {
  /**
   * The name passes through xh.b.c before it is returned as the key.
   */
  public static String viewModelKey() {
    return xh.b.c(WelveRixViewModelName.viewModelClassName());
  }
}

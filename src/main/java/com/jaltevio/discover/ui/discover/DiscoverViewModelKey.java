package com.jaltevio.discover.ui.discover;

public final class DiscoverViewModelKey implements zi.a_2 {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static DiscoverViewModelKey create() {
    return new DiscoverViewModelKey();
  }

  public static String viewModelKey() {
    return xh.b.c(DiscoverViewModelName.viewModelClassName());
  }
}

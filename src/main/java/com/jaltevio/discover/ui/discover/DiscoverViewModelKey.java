package com.jaltevio.discover.ui.discover;

import dagger.internal.Preconditions;

public final class DiscoverViewModelKey implements zi.a_2 {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static DiscoverViewModelKey create() {
    return new DiscoverViewModelKey();
  }

  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(DiscoverViewModelName.viewModelClassName());
  }
}

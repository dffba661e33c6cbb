/*
 * Dagger factory that yields the view model's class name as a String, through both get() and the
 * static viewModelKey().
 */
package com.jaltevio.discover.ui.discover;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscoverViewModelKey implements Factory {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static DiscoverViewModelKey create() {
    return new DiscoverViewModelKey();
  }

  public static String viewModelKey() {
    // The name is a fixed literal, so this not-null check always passes.
    return Preconditions.checkNotNullFromProvides(DiscoverViewModelName.viewModelClassName());
  }
}

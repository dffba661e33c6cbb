/*
 * HiltBaseFragment casts its component to this type and calls injectFragment once, on first
 * attach.
 */
package com.jaltevio.welverix.ui;

public interface WelveRixFragmentInjector {
  void injectFragment(WelveRixFragment welveRixFragment);
}

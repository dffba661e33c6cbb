/*
 * Lets the component fill a DiscoverFragment's fields through one typed method.
 */
package com.jaltevio.discover.ui.discover;

/**
 * Implemented by the generated component; inject() casts the component to this type.
 */
public interface DiscoverFragment_GeneratedInjector {
  void injectDiscoverFragment(DiscoverFragment discoverFragment);
}

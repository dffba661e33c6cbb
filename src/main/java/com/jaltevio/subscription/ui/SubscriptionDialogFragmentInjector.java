/*
 * Implemented by the component; Hilt_SubscriptionDialogFragment.inject() calls it to fill in the
 * fragment's fields.
 */
package com.jaltevio.subscription.ui;

public interface SubscriptionDialogFragmentInjector {
  void injectSubscriptionDialogFragment(SubscriptionDialogFragment subscriptionDialogFragment);
}

/*
 * Called once per fragment from the myaccount BaseFragment's inject, after casting its generated
 * component.
 */
package com.jaltevio.myaccount.ui.myaccount;

/**
 * Implemented by the generated component; fills MyAccountFragment's injected fields.
 */
public interface MyAccountFragmentInjector {
    void injectMyAccountFragment(MyAccountFragment myAccountFragment);
}

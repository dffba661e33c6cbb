/*
 * AccountCreatedBaseFragment casts its generated component to this type and calls it once, on the
 * first attach.
 */
package com.jaltevio.auth.ui.accountcreated;

/**
 * Implemented by the generated component; fills AccountCreatedFragment's injected fields.
 */
public interface AccountCreatedFragmentInjector {
    void injectAccountCreatedFragment(AccountCreatedFragment accountCreatedFragment);
}

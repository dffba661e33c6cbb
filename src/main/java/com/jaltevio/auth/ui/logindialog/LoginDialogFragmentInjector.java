package com.jaltevio.auth.ui.logindialog;

/**
 * Declares the single method that injects a LoginDialogFragment instance.
 */
public interface LoginDialogFragmentInjector {
    void injectLoginDialogFragment(LoginDialogFragment loginDialogFragment);
}

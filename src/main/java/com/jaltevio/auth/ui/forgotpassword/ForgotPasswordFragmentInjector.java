/*
 * Declares the single method that injects a ForgotPasswordFragment instance.
 */
package com.jaltevio.auth.ui.forgotpassword;

public interface ForgotPasswordFragmentInjector {
    void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);
}

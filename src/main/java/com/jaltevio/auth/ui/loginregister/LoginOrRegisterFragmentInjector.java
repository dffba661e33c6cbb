/*
 * Its call fills fields such as loginActivityRepository, which each social sign-in intent carries.
 */
package com.jaltevio.auth.ui.loginregister;

/**
 * Implemented by the generated component; fills LoginOrRegisterFragment's injected fields.
 */
public interface LoginOrRegisterFragmentInjector {
    void injectLoginOrRegisterFragment(LoginOrRegisterFragment loginOrRegisterFragment);
}

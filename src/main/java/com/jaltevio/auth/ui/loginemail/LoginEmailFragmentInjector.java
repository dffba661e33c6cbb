/*
 * BaseLoginFragment casts its generated component to this type and calls it once, on the first
 * attach.
 */
package com.jaltevio.auth.ui.loginemail;

/**
 * Implemented by the generated component; fills LoginEmailFragment's injected fields.
 */
public interface LoginEmailFragmentInjector {
    void injectLoginEmailFragment(LoginEmailFragment loginEmailFragment);
}

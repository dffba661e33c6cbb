/*
 * PasswordSuccessBaseFragment casts its component to this type and calls it once per fragment.
 */
package com.jaltevio.auth.ui.updatepassword;

/**
 * Implemented by the generated component; fills UpdatePasswordSuccessFragment's injected fields.
 */
public interface UpdatePasswordSuccessFragmentInjector {
    void injectUpdatePasswordSuccessFragment(UpdatePasswordSuccessFragment updatePasswordSuccessFragment);
}

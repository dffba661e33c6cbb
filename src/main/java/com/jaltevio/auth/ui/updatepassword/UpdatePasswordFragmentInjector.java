/*
 * UpdatePasswordBaseFragment casts its component to this type and calls it once per fragment.
 */
package com.jaltevio.auth.ui.updatepassword;

/**
 * Implemented by the generated component; fills UpdatePasswordFragment's injected fields.
 */
public interface UpdatePasswordFragmentInjector {
    void injectUpdatePasswordFragment(UpdatePasswordFragment updatePasswordFragment);
}

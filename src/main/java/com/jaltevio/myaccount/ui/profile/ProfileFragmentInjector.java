/*
 * Called once per fragment from the profile BaseFragment's inject on its first attach.
 */
package com.jaltevio.myaccount.ui.profile;

/**
 * Implemented by the generated component; fills ProfileFragment's injected fields.
 */
public interface ProfileFragmentInjector {
    void injectProfileFragment(ProfileFragment profileFragment);
}

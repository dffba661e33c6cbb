/*
 * UsernameBaseFragment casts its component to this type and calls it once per fragment.
 */
package com.jaltevio.auth.ui.username;

/**
 * Implemented by the generated component; fills UsernameDialogFragment's injected fields.
 */
public interface UsernameDialogFragmentInjector {
    void injectUsernameDialogFragment(UsernameDialogFragment usernameDialogFragment);
}

/*
 * BaseFragmentWithToolbar casts its component to this type and calls it once per fragment.
 */
package com.jaltevio.auth.ui.registeremail;

/**
 * Implemented by the generated component; fills RegisterEmailFragment's injected fields.
 */
public interface RegisterEmailFragmentInjector {
    void injectRegisterEmailFragment(RegisterEmailFragment registerEmailFragment);
}

/*
 * BaseDialogFragment casts its generated component to this type and calls it once, on the first
 * attach, with the unwrapped fragment.
 */
package com.jaltevio.auth.ui.deleteaccount;

/**
 * Implemented by the generated component; fills DeleteAccountDialogFragment's injected fields.
 */
public interface DeleteAccountDialogFragmentInjector {
    void injectDeleteAccountDialogFragment(DeleteAccountDialogFragment deleteAccountDialogFragment);
}

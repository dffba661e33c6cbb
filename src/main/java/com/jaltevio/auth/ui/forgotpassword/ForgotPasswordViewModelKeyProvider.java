/*
 * Supplies the ForgotPasswordViewModel class name as a key; get and the static getViewModelKey
 * both return it after Providers rejects a null value.
 */
package com.jaltevio.auth.ui.forgotpassword;

import factory.Factory;

import providers.Providers;

public final class ForgotPasswordViewModelKeyProvider implements Factory {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static ForgotPasswordViewModelKeyProvider create() {
        return new ForgotPasswordViewModelKeyProvider();
    }

    public static String getViewModelKey() {
        return Providers.checkNotNull(ForgotPasswordViewModelName.getViewModelClassName());
    }
}

package com.jaltevio.auth.ui.logindialog;

import factory.Factory;

import providers.Providers;

/**
 * Supplies the LoginDialogViewModel class name as a key; both get and the static getViewModelKey
 * return it after a Providers null check.
 */
public final class LoginDialogViewModelKeyProvider implements Factory {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static LoginDialogViewModelKeyProvider create() {
        return new LoginDialogViewModelKeyProvider();
    }

    public static String getViewModelKey() {
        return Providers.checkNotNull(LoginDialogViewModelName.getViewModelClassName());
    }
}

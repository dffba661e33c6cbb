package com.jaltevio.auth.ui.logindialog;

/**
 * Holds the login dialog ViewModel's fully qualified class name as a constant.
 */
public final class LoginDialogViewModelName {
    public static String getViewModelClassName() {
        return "com.jaltevio.auth.ui.logindialog.LoginDialogViewModel";
    }
}

package com.jaltevio.auth.ui.logindialog;

import auth.LoginService;

/**
 * Assigns a LoginService to the loginService field of the given LoginDialogFragment.
 */
public final class LoginDialogFragmentFieldSetter {
  public static void setField(LoginDialogFragment target, LoginService loginServiceValue) {
    target.loginService = loginServiceValue;
  }
}

package com.jaltevio.welverix.ui;

/**
 * Keeps the view model class name as a string so no class reference is needed.
 */
public final class WelveRixViewModelName {

    /** Returns the fully qualified name of the view model class. */
   public static String viewModelClassName() {
      return "com.jaltevio.welverix.ui.WelveRixViewModel";
   }
}

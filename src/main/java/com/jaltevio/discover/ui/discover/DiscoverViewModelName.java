/*
 * Supplies the string that DiscoverViewModelKey returns from get() and viewModelKey().
 */
package com.jaltevio.discover.ui.discover;

/**
 * Keeps the view model class name as a string so no class reference is needed.
 */
public final class DiscoverViewModelName {

    /** Returns the fully qualified name of the view model class. */
    public static String viewModelClassName() {
        return "com.jaltevio.discover.ui.discover.DiscoverViewModel";
    }
}

/*
 * Lets the activity component fill a MainActivity's fields through one typed method.
 */
package com.jaltevio.main.ui.main;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}

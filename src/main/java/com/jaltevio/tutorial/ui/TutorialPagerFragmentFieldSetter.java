/*
 * Writes the given SessionManager2 straight into a TutorialPagerFragment's sessionManager field,
 * with no null check.
 */
package com.jaltevio.tutorial.ui;

import auth.SessionManager2;

public final class TutorialPagerFragmentFieldSetter {
    public static void setSessionManager(TutorialPagerFragment instance, SessionManager2 sessionManager) {
        instance.sessionManager = sessionManager;
    }
}

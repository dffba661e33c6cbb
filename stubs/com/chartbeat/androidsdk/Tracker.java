// Stands for the Chartbeat Android SDK tracker (com.chartbeat.androidsdk.Tracker, not served here): reports nothing.
package com.chartbeat.androidsdk;

import android.content.Context;

/**
 * Every method is empty; the Chartbeat SDK sends tracking data instead.
 */
public final class Tracker {
    private Tracker() {}

    public static void setupTracker(String accountId, String domain, Context context) {}

    public static void setAppReferrer(String referrer) {}

    public static void setPushReferrer(String referrer) {}

    public static void trackView(Context context, String viewId, String viewTitle) {}

    public static void userLeftView(String viewId) {}

    public static void setSections(String sections) {}

    public static void setAuthors(String authors) {}

    public static void setUserLoggedIn() {}

    public static void setUserAnonymous() {}

    public static void userInteracted() {}
}

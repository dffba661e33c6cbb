// Stands for Airship's UAirship (com.urbanairship.android:urbanairship-core, not served here): takes off at once, sends no push.
package com.urbanairship;

import android.app.Application;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public class UAirship {
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static final UAirship SHARED = new UAirship();
    private final AirshipChannel channel = new AirshipChannel();
    private final PushManager pushManager = new PushManager();
    private final Analytics analytics = new Analytics();

    public static UAirship shared() {
        return SHARED;
    }

    /** shared(), under its minified name. */
    public static UAirship F() {
        return SHARED;
    }

    /** getAnalytics(), under its minified name. */
    public Analytics g() {
        return analytics;
    }

    /**
     * Calls back at once on the caller's thread and ignores the application and options, whereas
     * Airship's takeOff calls back later, once it is ready.
     */
    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback callback) {
        callback.onAirshipReady(SHARED);
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}

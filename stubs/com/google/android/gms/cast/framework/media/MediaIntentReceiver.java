// Stands for the Cast framework's MediaIntentReceiver (play-services-cast-framework, not served here): its action names.
package com.google.android.gms.cast.framework.media;

/**
 * Unlike the framework's class, this one extends no BroadcastReceiver.
 */
public class MediaIntentReceiver {
    public static final String ACTION_SKIP_NEXT = "com.google.android.gms.cast.framework.action.SKIP_NEXT";
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";
}

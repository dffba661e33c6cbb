// Stands for the Cast framework's CastMediaControlIntent (play-services-cast, not served here).
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";
}

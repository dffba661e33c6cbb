// Stands for the Cast framework's CastMediaOptions (play-services-cast-framework, not served here).
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    public static class Builder {
        /**
         * The options are dropped here, while the framework's builder keeps them.
         */
        public Builder setNotificationOptions(NotificationOptions options) { return this; }

        public CastMediaOptions build() { return new CastMediaOptions(); }
    }
}

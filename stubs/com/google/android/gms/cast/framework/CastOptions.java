// Stands for the Cast framework's CastOptions (play-services-cast-framework, not served here); no Cast device here.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    public static class Builder {
        /**
         * These setters drop their values, while the framework's builder keeps them.
         */
        public Builder setReceiverApplicationId(String id) { return this; }

        public Builder setCastMediaOptions(CastMediaOptions options) { return this; }

        public CastOptions build() { return new CastOptions(); }
    }
}

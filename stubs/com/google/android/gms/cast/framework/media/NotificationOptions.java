// Stands for the Cast framework's NotificationOptions (play-services-cast-framework, not served here).
package com.google.android.gms.cast.framework.media;

import java.util.List;

public class NotificationOptions {
    public static class Builder {
        /**
         * The actions, indices and activity name are all dropped, while the framework's builder
         * keeps them.
         */
        public Builder setActions(List<String> actions, int[] compatActionIndices) { return this; }

        public Builder setTargetActivityClassName(String className) { return this; }

        public NotificationOptions build() { return new NotificationOptions(); }
    }
}

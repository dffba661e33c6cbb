// Stands for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Firebase is not served).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /**
         * Builds with no settings, while the real Builder has setters such as
         * setMinimumFetchIntervalInSeconds.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

// Stands for Airship's AirshipConfigOptions (not served here); builder setters under their minified names.
package com.urbanairship;

public class AirshipConfigOptions {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /** setDevelopmentAppKey */
        public Builder e0(String key) { return this; }
        /** setDevelopmentAppSecret */
        public Builder f0(String secret) { return this; }
        /** setProductionAppKey */
        public Builder r0(String key) { return this; }
        /** setProductionAppSecret */
        public Builder s0(String secret) { return this; }
        /** setInProduction */
        public Builder l0(boolean inProduction) { return this; }
        /** setNotificationIcon */
        public Builder p0(int icon) { return this; }
        /** setNotificationAccentColor */
        public Builder n0(int color) { return this; }
        /** setUrlAllowList */
        public Builder A0(String[] urls) { return this; }
        /** setUrlAllowListScopeOpenUrl */
        public Builder z0(String[] urls) { return this; }

        /**
         * Every setter above ignores its value, so the built options carry no keys or settings,
         * unlike Airship's, which hold them.
         */
        public AirshipConfigOptions build() {
            return new AirshipConfigOptions();
        }
    }
}

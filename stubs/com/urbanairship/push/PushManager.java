// Stands for Airship's PushManager (not served here); setUserNotificationsEnabled and setNotificationListener under their minified names.
package com.urbanairship.push;

public class PushManager {
    /**
     * This is kept only in memory, whereas Airship persists the setting and updates its channel.
     */
    private volatile boolean enabled;
    private volatile hh.b listener;

    /** setUserNotificationsEnabled */
    public void f0(boolean enabled) { this.enabled = enabled; }

    /** setNotificationListener */
    public void e0(hh.b listener) { this.listener = listener; }

    public boolean getUserNotificationsEnabled() { return enabled; }

    public hh.b getNotificationListener() { return listener; }
}

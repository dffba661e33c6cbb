// Stands for Airship's NotificationInfo (not served here).
package com.urbanairship.push;

/**
 * Takes only the message, while Airship's NotificationInfo also takes a notification id and tag.
 */
public class NotificationInfo {
    private final PushMessage message;

    public NotificationInfo(PushMessage message) { this.message = message; }

    public PushMessage getMessage() { return message; }
}

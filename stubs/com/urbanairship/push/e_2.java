// Stands for Airship's NotificationInfo (not served here) under its minified name e_2.
package com.urbanairship.push;

public class e_2 extends NotificationInfo {
    public e_2(PushMessage message) { super(message); }
}

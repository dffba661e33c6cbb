// Stands for Airship's NotificationActionButtonInfo (not served here).
package com.urbanairship.push;

public class NotificationActionButtonInfo {
}

/*
 * Trigger constants plus parse, which maps text to a constant regardless of case.
 */
package app.event;

import java.util.Locale;

public enum PlayTrigger {
    AUTOSTART,

    INTERACTION,

    VIEWABLE,

    EXTERNAL,

    UNKNOWN;

    public static PlayTrigger parse(String triggerName) {
        if (triggerName != null && !triggerName.isEmpty()) {
            try {
                // Locale.US keeps upper-casing independent of the device locale, so "autostart"
                // gives AUTOSTART. Null, empty or unmatched names such as "click" give UNKNOWN.
                return PlayTrigger.valueOf(triggerName.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return UNKNOWN;
    }
}

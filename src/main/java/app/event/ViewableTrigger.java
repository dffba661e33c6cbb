/*
 * Viewable trigger constants with a parse method that maps text to a constant regardless of case.
 */
package app.event;

import java.util.Locale;

public enum ViewableTrigger {
    INTERACTION,
    EXTERNAL,
    VIEWABLE,
    UNKNOWN;

    public static ViewableTrigger parse(String triggerName) {
        if (triggerName != null && !triggerName.isEmpty()) {
            try {
                // Works like PlayTrigger.parse: "viewable" gives VIEWABLE, while "autostart", null
                // or empty text gives UNKNOWN, because this enum has no AUTOSTART.
                return ViewableTrigger.valueOf(triggerName.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return UNKNOWN;
    }
}

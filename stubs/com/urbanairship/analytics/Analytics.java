// Stands for Airship's Analytics (Airship, not served here): no push conversion is known.
package com.urbanairship.analytics;

public class Analytics {
    /** getConversionSendId(). */
    public String A() { return null; }

    /** getConversionMetadata(). */
    public String z() { return null; }
}

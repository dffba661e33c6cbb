// Stands for Airship's analytics event base (com.urbanairship.analytics.Event under its minified
// name; Airship is not served here): no connection is known.
package rg;

public abstract class f_2 {
    private final long timeMillis;

    protected f_2(long timeMillis) { this.timeMillis = timeMillis; }

    /** The connection type. */
    public String e() { return null; }

    /** The connection subtype. */
    public String d() { return null; }

    /** The event's data. */
    public abstract com.urbanairship.json.b f();

    /** The event's type. */
    public abstract String k();
}

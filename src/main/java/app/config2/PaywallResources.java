/*
 * Holds two named int constants that callers reference by name.
 */
package app.config2;

public final class PaywallResources {
    public static final int paywall_reset_time = 2131886083;
    public static final int paywall_term_time = 2131886084;
}

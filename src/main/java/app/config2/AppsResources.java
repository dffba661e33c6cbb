/*
 * Holds one named int constant so callers can refer to it symbolically.
 */
package app.config2;

public final class AppsResources {
    public static final int apps_default_domain = 2132017189;
}

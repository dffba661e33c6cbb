/*
 * Holds one shared constant, a boxed Boolean false value.
 */
package app.startup2;

public final class Defaults {

    public static final Boolean FALSE_VALUE = Boolean.FALSE;
}

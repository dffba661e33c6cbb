/*
 * Holds a single named int constant, fixed at compile time.
 */
package app.res2;

public final class ToolbarIds {
    public static final int showToolbar = 2131034140;
}

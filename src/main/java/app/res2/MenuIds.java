/*
 * Holds two named int constants, fixed at compile time.
 */
package app.res2;

public final class MenuIds {
    public static final int menu_main_bottom_nav = 2131689475;
    public static final int menu_external_link = 2131689473;
}

/*
 * Names five int ids for tablet, light-mode and nested-scrolling flags; as literal static finals,
 * javac inlines them into callers.
 */
package app.resource.ids;

public final class BoolResources {
    public static final int isToolbarNestedScrollingEnabled = 2131034133;
    public static final int is_10inch_tablet = 2131034134;
    public static final int is_7inch_tablet = 2131034135;
    public static final int is_light_mode = 2131034136;
    public static final int is_tablet = 2131034137;
}

/*
 * Names three compile-time int constants, which Java copies into every class that reads them.
 */
package app.resources;

public final class BooleanResources {

    public static final int article_detail_blurred_background_enabled = 2131034115;

    public static final int isLeadImageRoundedCornersEnabledForFlavor = 2131034131;

    public static final int isScrimEnabledForFlavor = 2131034132;
}

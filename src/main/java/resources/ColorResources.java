/*
 * Holds integer color resource ids as compile-time constants, so callers use these names rather
 * than raw numbers: one on-primary color and one color per social network.
 */
package resources;

public final class ColorResources {
    public static final int colorOnPrimary = 2131099741;
    public static final int trinity_mirror_apple_color = 2131100503;
    public static final int trinity_mirror_facebook_color = 2131100504;
    public static final int trinity_mirror_google_color = 2131100505;
    public static final int trinity_mirror_twitter_color = 2131100506;
}

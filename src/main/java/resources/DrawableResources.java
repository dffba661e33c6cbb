/*
 * Compile-time constants holding the integer drawable ids of the four social sign-in icons.
 */
package resources;

public final class DrawableResources {
    public static final int ic_sso_apple = 2131231439;
    public static final int ic_sso_facebook = 2131231440;
    public static final int ic_sso_google = 2131231441;
    public static final int ic_sso_twitter = 2131231442;
}

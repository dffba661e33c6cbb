/*
 * Compile-time constants holding the integer resource ids of the four social network labels, so
 * callers name them instead of using raw numbers.
 */
package resources;

public final class ResourceIds {
    public static final int trinity_mirror_social_network_apple = 2132018085;
    public static final int trinity_mirror_social_network_facebook = 2132018086;
    public static final int trinity_mirror_social_network_google = 2132018087;
    public static final int trinity_mirror_social_network_twitter = 2132018088;
}

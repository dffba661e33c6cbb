/*
 * Holds one integer constant, assigned in a static initializer.
 */
package player.ads;

public final class OmsdkConfig {
    public static final int omsdk_v1;

    static {
        omsdk_v1 = 2131951623;
    }
}

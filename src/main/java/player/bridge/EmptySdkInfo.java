/*
 * Implements SdkInfo with an empty string for both the SDK name and the version.
 */
package player.bridge;

public final class EmptySdkInfo implements SdkInfo {
    @Override
    public final String getSdkName() {
        return "";
    }

    @Override
    public final String getSdkVersion() {
        return "";
    }
}

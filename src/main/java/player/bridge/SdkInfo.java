/*
 * Reports an SDK name and version as strings.
 */
package player.bridge;

public interface SdkInfo {
    String getSdkVersion();
    String getSdkName();
}

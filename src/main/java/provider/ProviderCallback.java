/*
 * Callback interface with a single no-argument update notification.
 */
package provider;

public interface ProviderCallback {

    void onUpdate();
}

/*
 * Interface for objects that accept registration of a ProviderCallback.
 */
package provider;

public interface ProviderCallbackRegistry {

    void register(ProviderCallback providerCallback);
}

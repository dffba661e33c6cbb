/*
 * Supplies a MediaController on demand by fetching a FlavorConfig and a Context from their
 * injected providers and handing both to FlavorModule.createFlavorConfig. A caller may use get()
 * on an instance, or call the static provideCache directly when it already holds the three inputs.
 */
package app.providers;

import android.content.Context;
import checks.Providers;
import app.config.FlavorConfig;
import inject.Factory;
import app.player3.MediaController;
import javax.inject.Provider;

public final class CacheProvider implements Factory {
    private final FlavorModule module;
    private final Provider<FlavorConfig> configProvider;
    private final Provider<Context> contextProvider;

    public CacheProvider(FlavorModule module, Provider<FlavorConfig> configProvider,
        Provider<Context> contextProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MediaController get() {
        // Java evaluates arguments left to right, so on every call the config provider is asked
        // before the context provider.
        return provideCache(module, configProvider.get(), contextProvider.get());
    }

    public static CacheProvider create(FlavorModule module, Provider<FlavorConfig> configProvider,
        Provider<Context> contextProvider) {
        return new CacheProvider(module, configProvider, contextProvider);
    }

    public static MediaController provideCache(FlavorModule instance, FlavorConfig config, Context context) {
        return Providers.checkNotNull(instance.createFlavorConfig(config, context));
    }
}

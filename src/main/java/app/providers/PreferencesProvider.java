/*
 * Supplies a PlayerErrorMessageProvider that DependencyGraph.INSTANCE.provideCacheStore builds
 * from a Context; get() resolves the Context afresh on each call and defers to the static
 * providePreferences.
 */
package app.providers;

import android.content.Context;
import checks.Providers;
import inject.Factory;
import app.player3.PlayerErrorMessageProvider;
import javax.inject.Provider;

public final class PreferencesProvider implements Factory {
    private final Provider<Context> contextProvider;

    public PreferencesProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PlayerErrorMessageProvider get() {
        return providePreferences(contextProvider.get());
    }

    public static PreferencesProvider create(Provider<Context> contextProvider) {
        return new PreferencesProvider(contextProvider);
    }

    /**
     * Static so that a caller already holding a Context can build the value without creating a
     * factory instance.
     */
    public static PlayerErrorMessageProvider providePreferences(Context context) {
        return Providers.checkNotNull(DependencyGraph.INSTANCE.provideCacheStore(context));
    }
}

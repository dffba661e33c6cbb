/*
 * Wires a FeatureGate into the Dagger graph. get() reads a Context from the stored provider on
 * every call and passes it to the static provideAdConfig, which delegates to
 * PlatformModule.INSTANCE.provideCrashReporter.
 */
package app.di;

import android.content.Context;

import app.util4.FeatureGate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AdConfigFactory implements Factory<FeatureGate> {
    private final Provider<Context> contextProvider;

    public AdConfigFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FeatureGate get() {
        return provideAdConfig(contextProvider.get());
    }

    public static AdConfigFactory create(Provider<Context> contextProvider) {
        return new AdConfigFactory(contextProvider);
    }

    public static FeatureGate provideAdConfig(Context context) {
        // A null from the module becomes a NullPointerException here, so a null FeatureGate is
        // never injected.
        return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideCrashReporter(context));
    }
}

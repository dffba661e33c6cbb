package app.di;

import android.content.Context;

import app.util4.FeatureGate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FeatureGate from a Context by calling PlatformModule.provideCrashReporter.
 */
public final class AdConfigFactory implements Factory<FeatureGate> {

    public static FeatureGate provideAdConfig(Context context) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideCrashReporter(context));
    }
}

package app.di;

import android.content.Context;

import app.welverix.WelveRixPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies WelveRixPreferences from a Context by calling provideAppPreferences.
 */
public final class SettingsStoreFactory implements Factory<WelveRixPreferences> {

    public static WelveRixPreferences provideSettingsStore(Context context) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppPreferences(context));
    }
}

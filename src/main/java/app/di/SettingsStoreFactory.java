/*
 * Dagger Factory whose get() resolves the Context provider on each call and routes it through the
 * static provideSettingsStore. No WelveRixPreferences instance is kept.
 */
package app.di;

import android.content.Context;

import app.welverix.WelveRixPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies WelveRixPreferences from a Context by calling provideAppPreferences.
 */
public final class SettingsStoreFactory implements Factory<WelveRixPreferences> {
    private final Provider<Context> contextProvider;

    public SettingsStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public WelveRixPreferences get() {
        return provideSettingsStore(contextProvider.get());
    }

    public static SettingsStoreFactory create(Provider<Context> contextProvider) {
        return new SettingsStoreFactory(contextProvider);
    }

    public static WelveRixPreferences provideSettingsStore(Context context) {
        // checkNotNullFromProvides throws NullPointerException when provideAppPreferences returns
        // null, so injection sites never see a null value.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppPreferences(context));
    }
}

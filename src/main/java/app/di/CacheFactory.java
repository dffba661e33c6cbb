package app.di;

import android.content.Context;

import app.launch.ZalvoLioStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ZalvoLioStore from a Context by calling provideSharedPreferences.
 */
public final class CacheFactory implements Factory<ZalvoLioStore> {

    public static ZalvoLioStore provideCache(Context context) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPreferences(context));
    }
}

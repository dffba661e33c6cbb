/*
 * Dagger Factory whose get() resolves the Context provider on every call and passes the value to
 * the static provideCache. No instance is kept between calls.
 */
package app.di;

import android.content.Context;

import app.launch.ZalvoLioStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ZalvoLioStore from a Context by calling provideSharedPreferences.
 */
public final class CacheFactory implements Factory<ZalvoLioStore> {
    private final Provider<Context> contextProvider;

    public CacheFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ZalvoLioStore get() {
        return provideCache(contextProvider.get());
    }

    public static CacheFactory create(Provider<Context> contextProvider) {
        return new CacheFactory(contextProvider);
    }

    public static ZalvoLioStore provideCache(Context context) {
        // checkNotNullFromProvides throws NullPointerException if provideSharedPreferences returns
        // null, so a null ZalvoLioStore is never handed out.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPreferences(context));
    }
}

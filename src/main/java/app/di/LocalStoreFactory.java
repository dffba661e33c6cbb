/*
 * Supplies a FontProvider from a Context. get() resolves the Context and the static
 * provideLocalStore calls AppModule.INSTANCE.provideFontRepository.
 */
package app.di;

import android.content.Context;

import app.analytics3.FontProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalStoreFactory implements Factory<FontProvider> {
    private final Provider<Context> contextProvider;

    public LocalStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FontProvider get() {
        return provideLocalStore(contextProvider.get());
    }

    public static LocalStoreFactory create(Provider<Context> contextProvider) {
        return new LocalStoreFactory(contextProvider);
    }

    public static FontProvider provideLocalStore(Context context) {
        // checkNotNullFromProvides rejects a null FontProvider with NullPointerException.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFontRepository(context));
    }
}

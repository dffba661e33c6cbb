package app.di;

import android.content.Context;

import app.analytics3.FontProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FontProvider from a Context by calling provideFontRepository.
 */
public final class LocalStoreFactory implements Factory<FontProvider> {

    public static FontProvider provideLocalStore(Context context) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFontRepository(context));
    }
}

/*
 * Supplies a PeriodCalculator with no dependencies. get() calls the static provideRequestCache,
 * which delegates to AppModule.INSTANCE.provideZalvoLioTermMapper.
 */
package app.di;

import app.launch.PeriodCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestCacheFactory implements Factory<PeriodCalculator> {
    @Override
    public PeriodCalculator get() {
        return provideRequestCache();
    }

    /**
     * A stateless factory, so each call to create() yields an interchangeable instance.
     */
    public static RequestCacheFactory create() {
        return new RequestCacheFactory();
    }

    public static PeriodCalculator provideRequestCache() {
        // Throws if provideZalvoLioTermMapper returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideZalvoLioTermMapper());
    }
}

package app.di;

import app.launch.PeriodCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PeriodCalculator without any inputs.
 */
public final class RequestCacheFactory implements Factory<PeriodCalculator> {

    public static PeriodCalculator provideRequestCache() {
        // Throws if provideZalvoLioTermMapper returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideZalvoLioTermMapper());
    }
}

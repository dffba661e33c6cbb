/*
 * Supplies a StartedActivityCounter with no inputs. get() delegates to the static provideLogger,
 * which calls AppModule.INSTANCE.provideActivityLifecycleCallbacks.
 */
package app.di;

import app.cleandb.StartedActivityCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<StartedActivityCounter> {
    @Override
    public StartedActivityCounter get() {
        return provideLogger();
    }

    /**
     * The factory has no state, so each create() call returns a new, equivalent factory.
     */
    public static LoggerFactory create() {
        return new LoggerFactory();
    }

    public static StartedActivityCounter provideLogger() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideActivityLifecycleCallbacks());
    }
}

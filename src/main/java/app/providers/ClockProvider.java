/*
 * Supplies a ResponseConverter from the shared DependencyGraph.INSTANCE via
 * provideTimestampFormatter; it takes no inputs, so instances hold no state and every instance
 * follows the same path.
 */
package app.providers;

import checks.Providers;
import app.format.ResponseConverter;
import inject.Factory;

public final class ClockProvider implements Factory {
    @Override
    public ResponseConverter get() {
        return provideClock();
    }

    public static ClockProvider create() {
        return new ClockProvider();
    }

    public static ResponseConverter provideClock() {
        return Providers.checkNotNull(DependencyGraph.INSTANCE.provideTimestampFormatter());
    }
}

/*
 * Supplies a TextHolder with no dependencies. get() calls the static provideNetworkMonitor, which
 * delegates to AppModule.INSTANCE.provideTopicLocker and rejects null.
 */
package app.di;

import app.holder.TextHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkMonitorFactory implements Factory<TextHolder> {
    @Override
    public TextHolder get() {
        return provideNetworkMonitor();
    }

    /**
     * A stateless factory, so a new instance behaves the same as any other.
     */
    public static NetworkMonitorFactory create() {
        return new NetworkMonitorFactory();
    }

    public static TextHolder provideNetworkMonitor() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTopicLocker());
    }
}

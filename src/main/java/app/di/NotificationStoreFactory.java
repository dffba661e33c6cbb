/*
 * Supplies a DomainChecker from a FlavorConfig and a Context. get() resolves both providers and
 * passes them to the static provideNotificationStore, which calls
 * AppModule.INSTANCE.provideAppDomainProvider and rejects a null result.
 */
package app.di;

import android.content.Context;

import app.config.FlavorConfig;
import app.util4.DomainChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationStoreFactory implements Factory<DomainChecker> {
    private final Provider<FlavorConfig> appInfoProvider;
    private final Provider<Context> contextProvider;

    public NotificationStoreFactory(Provider<FlavorConfig> appInfoProvider,
        Provider<Context> contextProvider) {
        this.appInfoProvider = appInfoProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public DomainChecker get() {
        // FlavorConfig is resolved first and Context second, matching the parameter order of
        // provideNotificationStore.
        return provideNotificationStore(appInfoProvider.get(), contextProvider.get());
    }

    public static NotificationStoreFactory create(Provider<FlavorConfig> appInfoProvider,
        Provider<Context> contextProvider) {
        return new NotificationStoreFactory(appInfoProvider, contextProvider);
    }

    /**
     * Static so that a DomainChecker can be built from ready values without a factory.
     */
    public static DomainChecker provideNotificationStore(
        FlavorConfig appInfo,
        Context context
    ) {
        // A null from provideAppDomainProvider becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            AppModule.INSTANCE.provideAppDomainProvider(appInfo, context)
        );
    }
}

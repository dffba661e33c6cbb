package app.di;

import android.content.Context;

import app.config.FlavorConfig;
import app.util4.DomainChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DomainChecker from FlavorConfig and Context.
 */
public final class NotificationStoreFactory implements Factory<DomainChecker> {

    public static DomainChecker provideNotificationStore(
        FlavorConfig appInfo,
        Context context
    ) {
        // The argument order follows provideAppDomainProvider, with FlavorConfig first; a null
        // result throws.
        return Preconditions.checkNotNullFromProvides(
            AppModule.INSTANCE.provideAppDomainProvider(appInfo, context)
        );
    }
}

package app.inject2;

import inject.Factory;

import intents.ExternalLauncher;

import util.Providers;

public final class ServiceProvider implements Factory {
        public static ExternalLauncher provideDefaultService() {
            // Fails when the module returns null, rather than handing back null.
            return Providers.checkNotNull(ServiceModule.INSTANCE.provideService());
        }

}

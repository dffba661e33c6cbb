/*
 * Factory that returns an ExternalLauncher by delegating to
 * ServiceModule.INSTANCE.provideService() through Providers.checkNotNull. The class itself caches
 * nothing, so each call asks the module again.
 */
package app.inject2;

import inject.Factory;

import intents.ExternalLauncher;

import util.Providers;

public final class ServiceProvider implements Factory {
        @Override
        public ExternalLauncher get() {
                // Delegates to the static method so callers without an instance get the same
                // result.
                return provideDefaultService();
        }

        public static ServiceProvider create() {
                return new ServiceProvider();
        }

        public static ExternalLauncher provideDefaultService() {
            return Providers.checkNotNull(ServiceModule.INSTANCE.provideService());
        }

}

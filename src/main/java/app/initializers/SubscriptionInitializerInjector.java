/*
 * Supplies a SubscriptionInitializer with its k0_2 context, SubscriptionAccessor and FlavorConfig.
 * Each static method assigns one public field directly, without checks, and none depends on
 * another having run first.
 */
package app.initializers;

import app.config.FlavorConfig;
import app.res.ids.SubscriptionAccessor;

import com.solrodor.news.initializer.SubscriptionInitializer;

import kotlinx.coroutines.k0_2;

public final class SubscriptionInitializerInjector {
    public static void injectIoContext(SubscriptionInitializer target, k0_2 ioContext) {
        target.ioContext = ioContext;
    }

    public static void injectSubscriptionRepository(SubscriptionInitializer target, SubscriptionAccessor subscriptionRepository) {
        target.subscriptionRepository = subscriptionRepository;
    }

    public static void injectFlavorConfig(SubscriptionInitializer target, FlavorConfig flavorConfig) {
        target.flavorConfig = flavorConfig;
    }
}

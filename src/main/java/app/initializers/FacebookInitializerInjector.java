/*
 * Assigns the FlavorConfig straight to the flavorConfig field of a FacebookInitializer.
 */
package app.initializers;

import app.config.FlavorConfig;

import com.solrodor.news.initializer.FacebookInitializer;

public final class FacebookInitializerInjector {
    public static void injectFlavorConfig(FacebookInitializer target, FlavorConfig flavorConfig) {
        target.flavorConfig = flavorConfig;
    }
}

/*
 * Assigns an AppSettings instance to the airshipRepository field of an UrbanAirshipInitializer,
 * with no checks.
 */
package app.initializers;

import app.settings.AppSettings;

import com.solrodor.news.initializer.UrbanAirshipInitializer;

public final class UrbanAirshipInitializerInjector {
    public static void injectAirshipRepository(UrbanAirshipInitializer target, AppSettings airshipRepository) {
        target.airshipRepository = airshipRepository;
    }
}

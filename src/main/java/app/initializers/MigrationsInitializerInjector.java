/*
 * Sets the podcast migration and the k0_2 context on a MigrationsInitializer; each static method
 * writes one public field directly, with no checks.
 */
package app.initializers;

import app.launch.PodcastMigration;

import com.solrodor.news.initializer.MigrationsInitializer;

import kotlinx.coroutines.k0_2;

public final class MigrationsInitializerInjector {
    public static void injectMigrationPodcasts(MigrationsInitializer target, PodcastMigration migrationPodcasts) {
        target.migrationPodcasts = migrationPodcasts;
    }

    public static void injectIoContext(MigrationsInitializer target, k0_2 ioContext) {
        target.ioContext = ioContext;
    }
}

package app.providers;

import android.content.Context;
import checks.Providers;
import app.config.FlavorConfig;
import inject.Factory;
import app.player3.MediaController;

/**
 * Static factory methods that hand back whatever the injected factory creates, with a null check
 * applied.
 */
public final class CacheProvider implements Factory {
    public static MediaController provideCache(CacheFactory instance, FlavorConfig config, Context context) {
        // Fails here, at provision time, if create returns null, rather than letting a null reach
        // the consumer.
        return Providers.checkNotNull(instance.create(config, context));
    }
}

package app.providers;

import android.content.Context;
import checks.Providers;
import inject.Factory;
import app.player3.PlayerErrorMessageProvider;

/**
 * Hands out the error message provider built by the shared graph for this context.
 */
public final class PreferencesProvider implements Factory {
    public static PlayerErrorMessageProvider providePreferences(Context context) {
        // Goes through the static graph field, so that field must already be set before this is
        // called.
        return Providers.checkNotNull(DependencyGraph.graph.playerErrorMessageProvider(context));
    }
}

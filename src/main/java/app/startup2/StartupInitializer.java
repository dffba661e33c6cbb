/*
 * Performs one-time startup by handing the given context to a series of context holders and
 * registries in a fixed order. A flag keeps the sequence from running more than once.
 */
package app.startup2;

import android.content.Context;

import b3.ContextInfo;
import b3.ContextSettings;
import b3.ContextStorage;
import b3.Preconditions;

import y2.AppContextHolder;
import y2.ContextMonitor;
import y2.ContextRegistry;
import y2.ContextTracker;

public class StartupInitializer {

    private boolean initialized;

    private void requireContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    /**
     * The null check comes before the flag check, so a null context fails even after setup. The
     * flag is set before the init calls, so a repeated call, including one made from within them,
     * returns without doing anything.
     */
    void initialize(Context context) {
        requireContext(context);
        if (!isInitialized()) {
            setInitialized(true);
            ContextRegistry.getInstance().init(context);
            ContextTracker.getInstance().init(context);
            ContextInfo.init(context);
            ContextSettings.init(context);
            ContextStorage.init(context);
            ContextMonitor.getInstance().init(context);
            AppContextHolder.getInstance().init(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }
}

/*
 * Static entry point that runs startup once through a shared initializer, always passing on the
 * application context.
 */
package app.startup2;

import android.content.Context;

public final class StartupFacade {

    private static StartupInitializer initializer = new StartupInitializer();

    public static void initialize(Context context) {
        initializer.initialize(context.getApplicationContext());
    }

    public static boolean isInitialized() {
        return initializer.isInitialized();
    }
}

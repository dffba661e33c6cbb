package app.resource.ids;

import android.app.Application;

/**
 * Holds a single static helper that stores lifecycle callbacks on a holder.
 */
public final class LifecycleRegistrar {
    // Injects the activity lifecycle callbacks into the holder.
    public static void registerCallbacks(CallbacksHolder holder, Application.ActivityLifecycleCallbacks callbacks) {
        // Replaces any callbacks set earlier, and it does not check for null.
        holder.callbacks = callbacks;
    }
}

package app.resource.ids;

import android.app.Application;

/**
 * Holds one public, mutable lifecycle callbacks reference, which is null until assigned.
 */
public class CallbacksHolder {
    public Application.ActivityLifecycleCallbacks callbacks;
}

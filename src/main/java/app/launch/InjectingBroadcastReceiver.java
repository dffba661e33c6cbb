/*
 * Base broadcast receiver that injects its dependencies lazily on the first onReceive. It fetches
 * the generated component from the context and hands it this receiver, unwrapped and cast to
 * AppLaunchReceiver, so subclasses must call super.onReceive for those fields to be set.
 */
package app.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.jaltevio.news.data.util.AppLaunchReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import injection.ReceiverUnwrapper;

public abstract class InjectingBroadcastReceiver extends BroadcastReceiver {

    /**
     * Volatile so that the unlocked first check in inject sees a write made under the lock on
     * another thread.
     */
    private volatile boolean injected = false;
    private final Object injectLock = new Object();
    private final boolean injectOnReceive;

    public InjectingBroadcastReceiver() {
        this.injectOnReceive = false;
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized(injectLock) {
                if (!injected) {
                    AppLaunchReceiverInjector injector = (AppLaunchReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    injector.inject(((AppLaunchReceiver) ReceiverUnwrapper.unwrap(this)));
                    // Set only after the injector returns, so if injection throws this stays false
                    // and the next broadcast tries again.
                    injected = true;
                }
            }
        }
    }

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}

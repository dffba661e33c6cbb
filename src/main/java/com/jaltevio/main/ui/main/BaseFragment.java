/*
 * Base activity that builds the activity component on first need and injects MainActivity once.
 * The constructor registers a context-available listener, so injection runs from that callback
 * during the activity's creation, before the subclass's onCreate work uses injected fields.
 */
package com.jaltevio.main.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base activity that creates the activity component and injects {@link MainActivity}. */
public abstract class BaseFragment extends app.resource.ids.BaseAnalyticsActivity implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();

    /**
     * volatile with the lock below: double-checked locking builds one manager and publishes it
     * whole to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private boolean injected = false;

    BaseFragment() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        // The flag keeps injection to one run should the callback fire again.
        if (!injected) {
            // The cast assumes this instance is a MainActivity; any other subclass fails with
            // ClassCastException.
            injected = true;
            ((MainActivity_GeneratedInjector) generatedComponent())
                    .injectMainActivity(((MainActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the framework default factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

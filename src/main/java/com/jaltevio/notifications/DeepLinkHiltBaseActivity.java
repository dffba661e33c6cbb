package com.jaltevio.notifications;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base activity that creates the activity component and injects {@link UAirshipDeepLinkActivity}. */
public abstract class DeepLinkHiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Lock used only for creating the component manager.
     */
    private final Object componentLock = new Object();

    // Holds the ComponentManager and is lazily initialized.
    private volatile ActivityComponentManager componentManager;

    /** Returns the component manager, creating it on first use. */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on the volatile field, so the manager is created exactly once
        // even with concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the ComponentManager for this class. */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Makes sure the activity is injected only once.
    private boolean injected = false;

    /** Performs the generated injection if needed. */
    protected void injectIfNeeded() {
        // The flag is set before the call, so repeated context callbacks never inject twice.
        if (!injected) {
            injected = true;
            ((com.jaltevio.notifications.UAirshipDeepLinkActivityInjector) generatedComponent())
                    .injectActivity(((com.jaltevio.notifications.UAirshipDeepLinkActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    DeepLinkHiltBaseActivity() {
        super();
        // Registered in the constructor so injection runs when the context becomes available,
        // before onCreate code uses the injected fields.
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Injects the activity as soon as its context is available. */
    private void registerContextListener() {
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    injectIfNeeded();
                }
            }
        );
    }

    /** Returns a {@code ViewModelProvider.Factory} to create view models. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so view models resolve through this activity's component.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

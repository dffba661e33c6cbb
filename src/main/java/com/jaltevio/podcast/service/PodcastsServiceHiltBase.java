package com.jaltevio.podcast.service;

import androidx.annotation.CallSuper;
import androidx.media.MediaBrowserServiceCompat;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base service that creates the service component and injects {@link PodcastsService}. */
public abstract class PodcastsServiceHiltBase extends MediaBrowserServiceCompat implements GeneratedComponentManager<Object> {
    /**
     * Lock used only for creating the component manager.
     */
    private final Object componentLock = new Object();

    // Holds the ComponentManager and is lazily initialized.
    private volatile ServiceComponentManager componentManager;

    /** Returns the component manager, creating it on first use. */
    public final ServiceComponentManager getComponentManager() {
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
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    // Track if we have injected this object or not.
    private boolean injected = false;

    /** Performs the generated injection if needed. */
    protected void injectIfNeeded() {
        // The flag is set first, so a repeated onCreate never injects again.
        if (!injected) {
            injected = true;
            ((PodcastsServiceInjector) generatedComponent()).injectService(((PodcastsService) UnsafeCasts.unsafeCast(this)));
        }
    }

    PodcastsServiceHiltBase() {
        super();
    }

    @Override
    @CallSuper
    public void onCreate() {
        // Inject before super.onCreate so injected members are ready when it runs.
        injectIfNeeded();
        // Runs after injection, so members are set before the base service starts.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}

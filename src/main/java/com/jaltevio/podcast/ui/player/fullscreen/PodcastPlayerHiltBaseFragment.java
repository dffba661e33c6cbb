package com.jaltevio.podcast.ui.player.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base fragment that creates the fragment component and injects {@link PodcastPlayerFragment}. */
public abstract class PodcastPlayerHiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    // Context wrapper returned from getContext(), created on first attach.
    private ContextWrapper componentContext;
    /**
     * Set together with componentContext; once true, getContext() keeps returning the wrapper even
     * after the host context becomes null.
     */
    private boolean contextReady;

    PodcastPlayerHiltBaseFragment() {}

    PodcastPlayerHiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Creates the wrapper at most once; later calls keep the first wrapper even if the fragment is
     * attached again.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private final Object componentLock = new Object();

    // Holds the ComponentManager and is lazily initialized.
    private volatile FragmentComponentManager componentManager;

    /** Returns the component manager, creating it on first use. */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once
        // set, and the second check stops two threads from both creating a manager.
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager((PodcastPlayerHiltBaseFragment) this);
    }

    // Makes sure the fragment is injected only once.
    private boolean injected = false;

    /** Performs the generated injection if needed. */
    protected void injectIfNeeded() {
        // The flag is set before injecting, so a second onAttach never injects twice.
        if (!injected) {
            injected = true;
            ((PodcastPlayerFragmentInjector) generatedComponent()).injectFragment((PodcastPlayerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // Returns the wrapped context instead of the host's context.
    @Override
    public Context getContext() {
        // Before attach there is no host context, so null is returned instead of building a
        // wrapper around null.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    /** Sets up the context wrapper and injects the fragment. */
    @Override
    @CallSuper
     public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so injected members see the component-bound
        // context.
        ensureContext();
        injectIfNeeded();
    }

    /** Checks that the fragment is not re-attached to another activity, then injects it. */
    @Override
    @CallSuper
     @MainThread
     public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captures the wrapper from an earlier attach; null means this is the first attach and the
        // check passes.
        ContextWrapper componentContext = this.componentContext;
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments"
                  + " should not be retained.");
        // Runs only after the check, so a wrapper bound to an earlier activity is never reused
        // silently.
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Inflates views with a context wrapper bound to this fragment.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the host inflater's settings while views get a context bound to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** Returns a {@code ViewModelProvider.Factory} to create the view models. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so view models can be built from this fragment's component.
      return DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
    }
}

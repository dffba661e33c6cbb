/*
 * Base class that lazily builds a Dagger component for a fragment and injects it into the concrete
 * followed-tags fragment when the fragment is attached. Each attach path wraps the host context
 * the first time and records whether that context is an activity. It then calls inject, which
 * casts the generated component to FollowedTagsInjector and hands it the unwrapped fragment.
 * getContext returns the same wrapper, and the layout inflater and the default view model factory
 * are also routed through the component machinery.
 */
package app.articlelist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jaltevio.discover.ui.norvador.tags.FollowedTagsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import norvador.NorvaDorFragment;
import hiltcontext.ActivityContextChecker;
import hiltinternal.GeneratedComponentOwner;
import hiltinternal.Preconditions;
import hiltinternal.ReceiverUnwrapper;
import hiltviewmodel.HiltViewModelFactories;

public abstract class BaseHiltFollowedTagsFragment extends NorvaDorFragment implements GeneratedComponentOwner {
    @Override
    public Context getContext() {
        // Before attach there is no super context and no wrapper flag yet, so null is returned
        // instead of wrapping a null context. Once hasParentContext is true, the existing wrapper
        // is still returned after the fragment detaches.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager fully
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Used only by getComponentManager to serialise creation of the manager.
     */
    private final Object componentLock = new Object();

    // Subclasses can override this method to return a manager in a different way.
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Set before the injector runs, so only the first of the onAttach paths that reach inject has
     * any effect.
     */
    private boolean injected = false;
    private ContextWrapper contextWrapper;
    private boolean hasParentContext;

    /**
     * Initialize the Context for this Fragment. This needs to be lazily called for Fragments, since
     * there is likely no Activity by the time this Fragment is constructed.
     */
    private void ensureContextWrapper() {
        // Both fields are set only on the first call, so a later attach keeps the original wrapper
        // and flag.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = ActivityContextChecker.isActivityContext(super.getContext());
        }
    }

    /**
     * Return the component manager, creating it on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from both calling createComponentManager.
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    /**
     * Plumbs the default fragment layout inflater through Dagger
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a context wrapper tied to this fragment, so views inflated through it
        // get that context instead of the plain inflater's.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    /**
     * Injects the Dagger generated component into this fragment, once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException if the component does not implement
            // FollowedTagsInjector. The receiver is unwrapped first so the injector gets the
            // concrete FollowedTagsFragment.
            FollowedTagsInjector injector = (FollowedTagsInjector) generatedComponent();
            FollowedTagsFragment fragment = (FollowedTagsFragment) ReceiverUnwrapper.unwrap(this);
            injector.injectFragment(fragment);
        }
    }

    /**
     * Fails when the fragment is attached again to a different activity.
     */
    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper runs. A null wrapper means this is the first attach,
        // and a non-null wrapper must belong to the same activity, otherwise checkState fails with
        // the message below.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Creates the manager on first use, so any caller, inject included, can trigger component
        // creation.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed along as the default, so the returned factory can fall
        // back to it.
        return HiltViewModelFactories.getViewModelFactory(
            this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Base dialog fragment that builds a Hilt fragment component on demand and injects the concrete
 * AuthorsListDialog through it once per instance. Attaching first creates a wrapped context and
 * then injects; getContext and the layout inflater then hand out that wrapper. The component
 * manager is created with double-checked locking on a volatile field, so racing first calls share
 * one manager.
 */
package app.ui;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import hiltfix.ActivityContextChecker;
import hiltinternal.Preconditions;
import hiltlifecycle.HiltViewModelFactories;

/**
 * Base DialogFragment that injects {@link AuthorsListDialog} through a Hilt fragment component manager.
 */
public abstract class ReceiverDialogFragment extends DialogFragment implements hiltinternal.GeneratedComponentOwner {
    // Lazily created component manager.
    private volatile FragmentComponentManager componentManager;
    // Lock used to guard the creation of componentManager
    private final Object componentLock = new Object();
    // Boolean flag used to check if the inject method was called
    private boolean injected = false;
    /**
     * Built on first need from the host context and never cleared, so it outlives a detach.
     */
    private android.content.ContextWrapper componentContext;
    private boolean hasHiltContext;

    ReceiverDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = ActivityContextChecker.check(super.getContext());
        }
    }

    /**
     * Creates the component manager for this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component of the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects this fragment through the generated component, once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a call that re-enters here does not inject
            // twice; the casts fail if the component is not a ReceiverListener or the unwrapped
            // fragment is not an AuthorsListDialog.
            injected = true;
            ((ReceiverListener) generatedComponent()).onReceiverReady((AuthorsListDialog) hiltinternal.ReceiverUnwrapper.unwrap(this));
        }
    }

    @Override
    public android.content.Context getContext() {
        // Before the first attach this returns null like a plain fragment; once the host context
        // has passed ActivityContextChecker, the stored wrapper is returned even after detach.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @CallSuper
    @Override
    public void onAttach(android.content.Context context) {
        // In androidx this super call also calls onAttach(Activity) when there is a host activity,
        // so the two calls below may find their work already done.
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(
                    android.os.Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the component wrapper, so views inflated for this dialog get the Hilt
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(
                    Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Passes on first attach, when no wrapper exists, and otherwise only if the stored wrapper
        // belongs to this same activity; the wrapper is never rebuilt, so attaching to another
        // activity fails here.
        Preconditions.checkState(
            wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Gives its subclass dependency injection. A single FragmentComponentManager is created on first
 * use. Attaching builds a context wrapper and injects members once through the
 * TutorialPagerFragment_GeneratedInjector view of that component. The context, the layout inflater
 * and the default ViewModel factory are served through the same component, and subclass fields are
 * usable only once onAttach has completed.
 */
package com.jaltevio.tutorial.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.context.ActivityContextChecker;
import app.di.GeneratedComponentOwner;
import app.di.Preconditions;
import app.di.ReceiverUnwrapper;
import app.viewmodel.HiltViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_TutorialPagerFragment extends Fragment implements GeneratedComponentOwner {
    private ContextWrapper componentContext;

    /**
     * Consulted only by getContext, and false until the first initialization. If the checker then
     * reports true, the cached wrapper is still handed out after the base context becomes null.
     */
    private boolean contextInjected;

    private final Object componentLock = new Object();

    /**
     * Volatile, paired with componentLock, so that the double-checked creation in componentManager
     * publishes a fully constructed manager to every thread.
     */
    private volatile FragmentComponentManager componentManager;

    private boolean injected = false;

    Hilt_TutorialPagerFragment() {
    }

    Hilt_TutorialPagerFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the checker. Each later call, including
        // one from a second attach, keeps both values as they were.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = ActivityContextChecker.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // androidx calls onAttach(Activity) from onAttach(Context) when the host has an activity,
        // so these steps can run twice in one attach. The null check and the injected flag turn
        // the repeat into a no-op.
        initializeComponentContext();
        inject();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or when the wrapper still resolves to this same
        // activity. Because the wrapper is never rebuilt, attaching to a different activity fails
        // the check.
        Preconditions.checkState(
                this.componentContext == null
                        || FragmentComponentManager.findActivity(this.componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Members are injected only once, on the first attach
    protected void inject() {
        if (!this.injected) {
            // Flipped before the injector is called, so a throwing injection is not retried on a
            // later attach.
            this.injected = true;
            ((TutorialPagerFragment_GeneratedInjector) generatedComponent()).injectTutorialPagerFragment(
                            ReceiverUnwrapper.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createViewModelFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}

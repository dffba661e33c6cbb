/*
 * Base fragment that owns a lazily built FragmentComponentManager, wraps the host context in a
 * component context, and injects the subclass on attach. Both onAttach overloads first build the
 * wrapper and then call inject(), which casts the component to DiscoverFragment_GeneratedInjector.
 * getContext() and onGetLayoutInflater() hand out the wrapper, so callers and inflated views see
 * the component context rather than the raw host context. The default view model factory is
 * HiltViewModelFactories' wrapper around the framework's own.
 */
package com.jaltevio.discover.ui.discover;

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

public abstract class Hilt_DiscoverFragment extends Fragment implements GeneratedComponentOwner {
    /**
     * Created on first need and then kept; onAttach(Activity) checks that a later attach comes
     * from the same activity, since the wrapper is never rebuilt.
     */
    private ContextWrapper componentContext;

    private boolean contextInjected;

    private final Object componentLock = new Object();

    /**
     * volatile so the double-checked lock in componentManager() publishes a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private boolean injected = false;

    Hilt_DiscoverFragment() {
    }

    Hilt_DiscoverFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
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
        // Before attach super.getContext() is null, and null is returned then unless
        // contextInjected was set from ActivityContextChecker.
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
        initializeComponentContext();
        inject();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        // The inflater is cloned over a component wrapper, so views inflated by this fragment get
        // that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void inject() {
        // Androidx Fragment's onAttach(Context) calls onAttach(Activity) when the host has an
        // activity, so both overloads can run for one attach; the flag keeps injection to the
        // first.
        if (!this.injected) {
            this.injected = true;
            ((DiscoverFragment_GeneratedInjector) generatedComponent()).injectDiscoverFragment(
                            ReceiverUnwrapper.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is passed in for HiltViewModelFactories to wrap.
        return HiltViewModelFactories.createViewModelFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Routes every context this fragment hands out, from getContext, its layout inflater and its
 * view-model factory, through a wrapper tied to a per-fragment component. On attach the host
 * context is wrapped first, and the fragment then injects itself through the generated component
 * cast to DbHealthFragmentInjector. A lock makes concurrent first calls to getComponentManager
 * build the manager at most once.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import contextcheck.ActivityContextChecker;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.GeneratedComponentOwner;
import injection.Preconditions;
import injection.ReceiverUnwrapper;

import viewmodel.HiltViewModelFactories;

/**
 * Hilt-style base of DbHealthFragment: builds its component lazily and injects it once on first attach.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentOwner {
    private ContextWrapper componentContext;

    private boolean hasHiltContext;

    /**
     * Volatile so the unlocked first check in getComponentManager sees a manager that another
     * thread built under componentLock.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before the injector runs, so no later attach injects again, even if that first injection
     * threw.
     */
    private boolean injected = false;

    BaseFragment() {
        super();
    }

    BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = ActivityContextChecker.hasHiltContext(super.getContext());
        }
    }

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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DbHealthFragmentInjector) generatedComponent()).injectDbHealthFragment(ReceiverUnwrapper.unwrap(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null, since hasHiltContext is still false. After
        // it, the same wrapper is returned, and that goes on once the framework context is gone
        // only if hasHiltContext was set.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @CallSuper
    @Override
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // componentContext is null on the first attach, so only a later attach is checked: its
        // activity must be the one the existing wrapper was built from.
        Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity
                , "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // When there is a host activity, androidx's onAttach(Context) also calls
        // onAttach(Activity). The null check and the injected flag then make these two calls do
        // nothing.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Adds dependency injection to the main forgot-password fragment. The first onAttach wraps the
 * host context in a fragment-bound wrapper, verifies that any earlier wrapper belongs to the same
 * activity, and injects the fragment once. Injection uses the component of a lazily built
 * FragmentComponentManager. getContext and onGetLayoutInflater return wrappers around that
 * context, so inflated views and later lookups resolve through this fragment's component, and
 * ViewModel creation goes through HiltViewModelFactories with the framework default as the
 * delegate.
 */
package com.jaltevio.auth.ui.forgotpassword;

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

public abstract class ForgotPasswordFragmentBase extends Fragment implements GeneratedComponentOwner {
    /**
     * Created on first attach or on the first getContext call and never replaced;
     * onAttach(Activity) compares its activity with the new host.
     */
    private ContextWrapper componentContext;

    /**
     * Taken from the same host context when the wrapper is built; it stays false before then.
     */
    private boolean hasHiltContext;

    /**
     * volatile so the unlocked read in getComponentManager only ever sees a completely constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Flipped before the injector call, which makes injection one-shot per instance, including
     * when that call fails.
     */
    private boolean injected = false;

    ForgotPasswordFragmentBase() {
        super();
    }

    /**
     * Passes the layout id to Fragment, which inflates it as the content view.
     */
    ForgotPasswordFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Guarded by the null check, so repeated calls from onAttach and getContext keep the first
     * wrapper and flag.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = ActivityContextChecker.hasHiltContext(super.getContext());
        }
    }

    /**
     * The inner null test under componentLock ensures only one manager is created even when two
     * threads race past the outer test.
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
     * getComponentManager calls this at most once; an override replaces the manager for this
     * fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Casting the component to ForgotPasswordFragmentInjector fails with ClassCastException if the
     * component does not implement it; unwrap provides the receiver in the injector's parameter
     * type.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ForgotPasswordFragmentInjector) generatedComponent()).injectForgotPasswordFragment(ReceiverUnwrapper.unwrap(this));
        }
    }

    @Override
    public Context getContext() {
        // Once detached, the wrapped context is only handed out when the check allows it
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
        // With no earlier wrapper the condition is true; with one, the activity found behind it
        // must be the same object as the new activity, otherwise checkState throws.
        Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity
                , "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Shares the guarded steps with the Activity overload, so whichever runs second finds the
        // work already done.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with a fragment-bound wrapper lets views inflated here reach this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the framework default factory as the delegate inside the Hilt-aware factory.
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

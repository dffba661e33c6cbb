/*
 * Connects the topics pager fragment to Hilt. onAttach builds a context wrapper over the host
 * context once, then injects the subclass once through the lazily created component manager.
 * getContext() and the layout inflater expose that wrapper. ViewModels get Hilt's fragment factory
 * in place of the plain default.
 */
package com.jaltevio.topic.ui.pager;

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

public abstract class Hilt_TopicsPagerFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created once by ensureContextWrapper after attach and returned by getContext() from then on.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read alongside the wrapper. When true, getContext() still returns the old wrapper after the
   * base context is gone.
   */
  private boolean disableGetContext;

  // Created lazily on first use, guarded by componentLock.
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped before the injector runs, so attaching again never repeats injection.
   */
  private boolean injected = false;

  private void ensureContextWrapper() {
    // Builds the wrapper only while none exists. It relies on super.onAttach having set the base
    // context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // The volatile read lets later calls skip the lock; the inner check ensures that threads
    // racing on the first call create only one manager.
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
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The injector receives this cast to TopicsPagerFragment; that checked cast holds only for
    // that class or its subclasses.
    if (!injected) {
      injected = true;
      ((TopicsPagerFragmentInjector) generatedComponent()).injectTopicsPagerFragment((TopicsPagerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  // Without a base context, report none unless disableGetContext is set.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // The superclass attaches first so the base context exists, then the wrapper is built, and
    // injection comes last, ahead of onCreate.
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the returned inflater see a wrapper over the inflater's context
    // instead of the bare host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  Hilt_TopicsPagerFragment() {
    super();
  }

  Hilt_TopicsPagerFragment(@androidx.annotation.LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  // An existing context wrapper must belong to the activity being attached.
  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Example: re-attaching a kept instance to a recreated activity leaves a wrapper that still
    // points to the old activity, so the check fails.
    ContextWrapper wrappedContext = contextWrapper;
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's getFragmentFactory and returns what that call
    // produces.
    return DefaultViewModelFactories.getFragmentFactory(
          this,
          super.getDefaultViewModelProviderFactory());
  }
}

/*
 * Gives a fragment a generated dependency component: on attach it wraps the host context and then
 * injects fields once through the component, cast to FragmentInjector. The component manager is
 * built lazily and shared by later calls. getContext, the layout inflater and the view-model
 * factory all go through the component.
 */
package app.topic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import hiltflags.ActivityContextChecker;
import hiltviewmodels.HiltViewModelFactories;
import hiltcomponents.GeneratedComponentOwner;
import hiltcomponents.Preconditions;
import hiltcomponents.ReceiverUnwrapper;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentOwner {

  /**
   * Volatile so that the double-checked creation in getComponentManager publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();

  /**
   * Set only at the moment the wrapper is created. This lets getContext keep returning the cached
   * wrapper after the base context becomes null.
   */
  private boolean hasComponentContext;
  private ContextWrapper componentContext;

  BaseHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasComponentContext = ActivityContextChecker.isActivityContext(super.getContext());
    }
  }

  /**
   * Double-checked locking: the unlocked read skips the lock once a manager exists, and the second
   * read inside the lock stops two threads from each creating one.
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Both onAttach overloads call injectOnce, and androidx Fragment.onAttach(Context) also calls
   * onAttach(Activity) when an activity hosts the fragment. This flag keeps fields from being
   * injected twice.
   */
  private boolean injected = false;

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFragment(ReceiverUnwrapper.unwrap(this));
    }
  }

  @Override
  public Context getContext() {
    // Before any attach, with no wrapper built, this returns null like Fragment.getContext. After
    // that it returns the cached wrapper.
    if (super.getContext() == null && !hasComponentContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when a later attach brings a different activity from the one the cached wrapper was
    // built for, because the wrapper is never rebuilt.
    Preconditions.checkState(
        this.componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return superLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.createFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}

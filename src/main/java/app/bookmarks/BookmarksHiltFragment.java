/*
 * Gives BookmarksFragment a lazily built Hilt component, a context wrapper over the host context,
 * and field injection that runs once on attach. getContext, both onAttach overloads and the layout
 * inflater all hand out the wrapper, so lookups through it reach the component. injectOnce casts
 * the component to BookmarksFragmentInjector and passes it the unwrapped fragment.
 */
package app.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import hiltflags.ActivityContextChecker;
import hiltviewmodels.HiltViewModelFactories;
import hiltcomponents.GeneratedComponentOwner;
import hiltcomponents.ReceiverUnwrapper;

/**
 * Hilt base of BookmarksFragment: owns its component, wraps the context and injects once on attach.
 */
public abstract class BookmarksHiltFragment extends Fragment implements GeneratedComponentOwner {

  /**
   * Volatile so that the double-checked null test in getComponentManager sees a manager that
   * another thread has fully built.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * True when the context was an activity context at the time the wrapper was built. getContext
   * then keeps returning the wrapper even after super.getContext() becomes null.
   */
  private boolean hasComponentContext;
  private ContextWrapper componentContext;
  private boolean injected = false;

  BookmarksHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Builds the wrapper only on the first call. Later calls keep it, even if the fragment is
   * attached again.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasComponentContext = ActivityContextChecker.isActivityContext(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is set before injecting, so both onAttach overloads and any reattach inject only
      // once. A throw during injection is not retried.
      injected = true;
      ((BookmarksFragmentInjector) generatedComponent())
          .injectBookmarksFragment((BookmarksFragment) ReceiverUnwrapper.unwrap(this));
    }
  }

  @Override
  public Context getContext() {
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the component context instead of the host's.
    return superLayoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

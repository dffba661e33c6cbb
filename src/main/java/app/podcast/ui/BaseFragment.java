/*
 * Hilt base for the podcasts list. On attach it builds a context wrapper tied to this fragment and
 * injects the fragment once through the component. The component comes from a lazily created
 * manager. getContext, the layout inflater and the view model factory all route through the same
 * component, so inflated views and view models can reach its bindings.
 */
package app.podcast.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base fragment that creates the fragment component and injects {@link PodcastsListFragment}. */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * True when the getContext fix is disabled. In that case getContext keeps returning the
     * wrapper after detach, when the host context is null.
     */
    private boolean contextReady;
    private final Object componentLock = new Object();
    /**
     * volatile lets the unlocked first check in componentManager see a fully built manager that
     * another thread stored.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is null, and the second
        // check stops a racing thread from building another manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so repeated attaches inject only once. This
            // instance must be a PodcastsListFragment, or the call throws ClassCastException.
            injected = true;
            ((PodcastsListFragment_GeneratedInjector) generatedComponent())
                    .injectPodcastsListFragment(UnsafeCasts.<PodcastsListFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach this returns null, as the framework would. After attach it builds the
        // wrapper once and reuses it.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // androidx's Fragment.onAttach(Context) also calls onAttach(Activity) when the host is an
        // activity. Both steps may therefore already be done here, in which case they do nothing.
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment re-attached to a different activity would keep the old wrapper, so that case
        // throws IllegalStateException here.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapped around this fragment, so inflated views get
        // the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework's default factory to Hilt's factory for this fragment as its
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

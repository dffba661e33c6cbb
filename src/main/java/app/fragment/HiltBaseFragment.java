/*
 * Sets up dependencies for PodcastMiniPlayerFragment: on each attach it makes sure a wrapped
 * context exists, then injects the fragment exactly once through the FragmentInjector returned by
 * generatedComponent. The g_2 component manager is created lazily and reached only through
 * getComponentManager. contextWrapper and allowParentContext are set together on the first
 * initContext call and then serve getContext and the repeated-attach check.
 */
package app.fragment;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that lazily creates its component manager and injects itself on first attach.
 */
public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper even while super.getContext() is null
     * instead of returning null.
     */
    private boolean allowParentContext;

    // Lazily created, guarded by componentLock.
    private volatile dagger.hilt.android.internal.managers.g_2 componentManager;
    private final Object componentLock = new Object();

    /**
     * Set by the first inject call and never reset, so later attaches skip injection.
     */
    private boolean injected = false;

    HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Does work only while contextWrapper is null, so the first context seen decides both fields
     * for the fragment's lifetime.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.g_2.b(super.getContext(), this);
            allowParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The unlocked read skips the lock once the volatile field is set; the second null check
     * inside the lock keeps two racing threads from creating two managers.
     */
    public final dagger.hilt.android.internal.managers.g_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.g_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.g_2(this);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Both onAttach overloads call inject, and the injected flag makes every call after the
        // first a no-op.
        inject();
    }

    // Injects the fragment only once, even if it is attached again.
    protected void inject() {
        // The cast to PodcastMiniPlayerFragment fails for any other subclass, so only that class
        // can use this base.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(((PodcastMiniPlayerFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // On the first attach the wrapper is still null and the check passes; on a later one the
        // value d returns for the existing wrapper must be this same activity, or checkState
        // throws.
        Preconditions.checkState(
                wrappedContext == null
                        || dagger.hilt.android.internal.managers.g_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no context and allowParentContext is false; otherwise
        // the first call builds the wrapper.
        if (super.getContext() == null && !allowParentContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().D();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated for this fragment get the context returned by c rather than the
        // inflater's original one.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater
                .cloneInContext(
                        dagger.hilt.android.internal.managers.g_2.c(
                                layoutInflater, this));
    }
}

// Stands for dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories under the renamed name hiltlifecycle.HiltViewModelFactories.
package hiltlifecycle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltViewModelFactories {
    private HiltViewModelFactories() {}

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }
}
